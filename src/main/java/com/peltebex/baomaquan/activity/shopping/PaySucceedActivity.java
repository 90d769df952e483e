/*
 * Shows the payment-success screen. The contact, address and price come from intent extras, and a
 * grid of goods is fetched from the buyDetailGoodsFroum endpoint for the "goods_id" extra. The
 * response is parsed with Gson on the UI thread; when its status is 200 it replaces data and is
 * passed to the grid adapter. A grid tap reads data by position and opens GoodsShowActivity. The
 * two buttons open the order detail screen or ContentActivity, and these paths and the back icon
 * each finish this activity.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltebex.baomaquan.activity.ContentActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.adapter.PaySucceedLvAdapter;
import com.peltebex.baomaquan.activity.shopping.bean.PaySucceedBean;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PaySucceedActivity extends BaseActivity {


    @InjectView(R.id.pay_succeed_iv_back)
    ImageView mPaySucceedIvBack;
    @InjectView(R.id.pay_succeed_iv_img)
    ImageView mPaySucceedIvImg;
    @InjectView(R.id.pay_succeed_tv_name)
    TextView mPaySucceedTvName;
    @InjectView(R.id.pay_succeed_tv_address)
    TextView mPaySucceedTvAddress;
    @InjectView(R.id.pay_succeed_tv_sumprice)
    TextView mPaySucceedTvSumprice;
    @InjectView(R.id.pay_succeed_bt_order)
    Button mPaySucceedBtOrder;
    @InjectView(R.id.pay_succeed_bt_home)
    Button mPaySucceedBtHome;
    @InjectView(R.id.pay_succeed_gridView)
    GridView mPaySucceedGridView;
    @InjectView(R.id.activity_pay_succeed)
    RelativeLayout mActivityPaySucceed;
    /**
     * Read from the "order_no" extra and passed on under the key "orderid" when the order button
     * opens OrderDetailActivity.
     */
    private String order_no;
    /**
     * Replaced as a whole by a successful response, and the grid click indexes it by position, so
     * it must stay the same list the adapter was given.
     */
    private List<PaySucceedBean.DataBean> data;
    private PaySucceedLvAdapter lvAdapter;
    private Gson gson;
    private String goods_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_succeed);
        ButterKnife.inject(this);
        // The list, adapter and Gson are created before getGoodsData runs, so the response
        // callback finds them set.
        data=new ArrayList<>();
        lvAdapter=new PaySucceedLvAdapter(this);
        mPaySucceedGridView.setAdapter(lvAdapter);
        gson=new Gson();
        goods_id = getIntent().getStringExtra("goods_id");
        order_no = getIntent().getStringExtra("order_no");
        mPaySucceedTvName.setText(getIntent().getStringExtra("contacts"));
        mPaySucceedTvAddress.setText(getIntent().getStringExtra("address"));
        // The price extra is shown after the yuan sign; for example, "12.50" is displayed as
        // ￥12.50.
        mPaySucceedTvSumprice.setText("￥" + getIntent().getStringExtra("price"));
        // The request is asynchronous, so the grid is empty until a response arrives.
        getGoodsData();
        mPaySucceedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PaySucceedActivity.this, GoodsShowActivity.class);
                // position matches an index in data because the adapter was filled from the same
                // list in the response handler.
                intent.putExtra("pic", data.get(position).getImage());
                intent.putExtra("special_id", data.get(position).getId());
                intent.putExtra("title", data.get(position).getTitle());
                intent.putExtra("description", data.get(position).getPdescribe());
                startActivity(intent);
                // Finishing after the start removes this screen, so going back from the goods page
                // does not return here.
                finish();
            }
        });
    }

    /**
     * 获取商品信息
     */

    private void getGoodsData() {
        // Form POST with the goods id, the saved token (an empty string if none is stored) and
        // fixed "from" and "version" values.
        OkHttpUtils.post().url("https://api.shop.example/app/Shopping/buyDetailGoodsFroum")
                .addParams("goods_id", goods_id)
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            // Failures are ignored; the grid stays empty and no message is shown.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(final String response, int id) {
                // Parsing and the adapter update are run through runOnUiThread so they happen on
                // the main thread, whatever thread the callback uses.
                PaySucceedActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PaySucceedBean payBean;
                        try {
                            payBean=gson.fromJson(response,PaySucceedBean.class);
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON leaves data and the grid unchanged.
                            return;
                        }
                        // Any status other than 200, or a null parse result, keeps the previous
                        // list.
                        if (payBean!=null&&payBean.getStatus()==200){
                            data=payBean.getData();
                            lvAdapter.setDataList(data);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reached through the debounced listeners set up in the view injector for these three ids.
     */
    @OnClick({R.id.pay_succeed_iv_back, R.id.pay_succeed_bt_order, R.id.pay_succeed_bt_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_succeed_iv_back:
                finish();
                break;
            case R.id.pay_succeed_bt_order:
                startActivity(new Intent(this, OrderDetailActivity.class).putExtra("orderid", order_no));
                finish();
                break;
            case R.id.pay_succeed_bt_home:
                // Opens ContentActivity with the extra "id" set to 3, then closes this screen.
                startActivity(new Intent(this, ContentActivity.class).putExtra("id", 3));

                finish();

                break;
        }
    }
}
