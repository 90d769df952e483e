/*
 * Lists categories for one of two modes chosen by the integer "id" extra: 0 selects the "can do"
 * mode and any other value the "can eat" mode. The mode sets the request address, the title and
 * the search hint. onCreate loads the category list with a POST, and the callback posts the raw
 * JSON to mHandler, which parses it, appends it to data and hands data to the grid adapter.
 * Tapping a category opens EatListActivity with its id, its name and the mode, and the search area
 * opens EatSearchActivity with the mode reduced to 0 or 1.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.EatGridViewAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.EatBean;
import com.peltebex.baomaquan.view.CustomGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CanOrNotEatActivity extends BaseActivity {

    @InjectView(R.id.eat_iv_back)
    ImageView mEatIvBack;
    @InjectView(R.id.eat_tv_title)
    TextView mEatTvTitle;
    @InjectView(R.id.eat_rl_search)
    RelativeLayout mEatRlSearch;
    @InjectView(R.id.eat_gridview)
    CustomGridView mEatGridview;
    @InjectView(R.id.activity_can_or_not_eat)
    RelativeLayout mActivityCanOrNotEat;
    @InjectView(R.id.eat_rl_search_tv)
    TextView mEatRlSearchTv;
    /**
     * Mode flag from the intent; only 0 is treated specially.
     */
    private int mid;
    private Gson mGson;
    private List<EatBean.DataBean> data;
    private EatGridViewAdapter gridAdapter;
    private String mUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_or_not_eat);
        ButterKnife.inject(this);

        mGson = new Gson();
        data = new ArrayList<>();
        // A launch without the extra gets 101, which falls into the else branch and shows the eat
        // mode.
        mid = getIntent().getIntExtra("id", 101);
        if (mid == 0) {
            mUri = "http://api.service.example/app/Gadget/capableTypeList";
            mEatTvTitle.setText("能不能做");
            mEatRlSearchTv.setText("输入事件名称  看看能不能做");
        } else {
            mUri = "http://api.service.example/app/Gadget/edibleTypeList";
            mEatTvTitle.setText("能不能吃");
            mEatRlSearchTv.setText("输入食物名称  看看能不能吃");
        }
        // The adapter must exist before getDatas, because the handler calls
        // gridAdapter.setGridData when the response arrives.
        initAdapter();
        getDatas(0);
        mEatGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data, which matches the grid because the adapter was given this
                // same list.
                startActivity(new Intent(CanOrNotEatActivity.this, EatListActivity.class).putExtra("edible_type", data.get(position).getId()).putExtra("title", data.get(position).getName()).putExtra("id", mid));
            }
        });
    }

    private void initAdapter() {
        gridAdapter = new EatGridViewAdapter(this);
        mEatGridview.setAdapter(gridAdapter);
    }

    /**
     * refresh travels as msg.what; both 0 and 1 take the same path in the handler, and any other
     * value is ignored.
     */
    private void getDatas(final int refresh) {
        OkHttpUtils.post()
                .url(mUri)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure, data and the grid keep their previous content; on the first
                        // load they stay empty.
                        Log.e("CanOrNotEatActivity", "type list request failed", e);
                        Toast.makeText(CanOrNotEatActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is handed to mHandler, so parsing and the adapter update
                        // run on the handler's thread.
                        Message msg = new Message();
                        msg.obj = response;
                        msg.what = refresh;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EatBean mBean = null;
            switch (msg.what) {
                case 0:
                case 1:
                    mBean = mGson.fromJson(String.valueOf(msg.obj), EatBean.class);
                    // A null parse or a status other than 200 leaves the grid unchanged.
                    if (mBean != null && mBean.getStatus() == 200) {
                        // addAll appends rather than replaces, so loading the same 8 categories
                        // twice would leave 16 entries.
                        data.addAll(mBean.getData());
                        List<EatBean.DataBean> mData = data;
                        gridAdapter.setGridData(mData);
                    }
                    break;

            }
        }
    };

    @OnClick({R.id.eat_iv_back, R.id.eat_rl_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eat_iv_back:
                finish();
                break;
            case R.id.eat_rl_search: //跳转到搜索界面
                // The mode is reduced to 0 or 1: 0 stays 0, and any other value, e.g. the default
                // 101, becomes 1.
                if (mid == 0) {
                    startActivity(new Intent(this, EatSearchActivity.class).putExtra("id", 0));
                } else {
                    startActivity(new Intent(this, EatSearchActivity.class).putExtra("id", 1));
                }
                break;
        }
    }
}
