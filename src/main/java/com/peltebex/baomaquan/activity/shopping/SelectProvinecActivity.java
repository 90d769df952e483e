/*
 * Shows a list of regions fetched from a server and returns the one the user taps to the calling
 * activity. onCreate binds the views, attaches an empty adapter and starts a POST request. The
 * callback passes the raw response body to mHandler, which parses it with Gson and puts the result
 * both into the adapter and into data, the list the click listener reads. A tapped row is returned
 * as "uid" and "uname" with result code 10012. A status of -1 sends the user to the login screen
 * instead.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.adapter.SelectCityLvAdapter;
import com.peltebex.baomaquan.activity.shopping.bean.SelectCityBean;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectProvinecActivity extends BaseActivity {

    @InjectView(R.id.provinec_iv_back)
    ImageView mProvinecIvBack;
    @InjectView(R.id.provinec_tv_title)
    TextView mProvinecTvTitle;
    @InjectView(R.id.provinec_listview)
    ListView mProvinecListview;
    private SelectCityLvAdapter lvAdapter;
    private String upid;
    private List<SelectCityBean.DataBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_provinec);
        // Must follow setContentView, because injection looks the ids up in the inflated layout;
        // until then the view fields are null.
        ButterKnife.inject(this);
        // Replaced in handleMessage by the parsed list, the same list that is given to the
        // adapter, so a row position indexes data directly.
        data = new ArrayList<>();
        lvAdapter = new SelectCityLvAdapter(this);
        mProvinecListview.setAdapter(lvAdapter);

        getData();

        mProvinecIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mProvinecListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent();
                // Only valid while data and the adapter hold the same list; if one were updated
                // without the other, the tapped row could map to a different entry or go out of
                // range.
                String uid = data.get(position).getId();
                String name = data.get(position).getName();
                intent.putExtra("uid", uid);
                intent.putExtra("uname",name);
                // The caller reads the chosen id and name from this intent under result code
                // 10012.
                setResult(10012, intent);
                finish();
            }
        });
    }


    private void getData() {
        // The token comes from shared preferences, with "" if none is stored, and district_id and
        // type are sent empty.
        OkHttpUtils.post()
                .url("https://api.shopapp.example/app/Shopping/urbanLinkage")
                .addParams("district_id", "")
                .addParams("type", "")
                .addParams("token",SharedPrefsUtil.getValue(this,"token",""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the list stays empty and only a toast is shown.
                        Utils.showToast(SelectProvinecActivity.this, "获取数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is not parsed here. It is handed to mHandler, which was created
                        // with the activity on the main thread, so parsing and adapter updates run
                        // on that thread.
                        Message msg = new Message();
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            SelectCityBean cityBean;
            try {
                cityBean = gson.fromJson(String.valueOf(msg.obj), SelectCityBean.class);
            } catch (JsonParseException e) {
                // A body that is not JSON is treated like a failed request.
                return;
            }
            // A null cityBean passes all three branches and does nothing.
            if (cityBean != null && cityBean.getStatus() == 200) {
                data = cityBean.getData();
                lvAdapter.setBeanList(data);
            }else if (cityBean != null && cityBean.getStatus() == -1) {
                // Clears the stored preferences through SharedPrefsUtil.setClean, then opens
                // LoginActivity; this activity is not finished.
                SharedPrefsUtil.setClean(SelectProvinecActivity.this);
                startActivity(new Intent(SelectProvinecActivity.this, LoginActivity.class));
            } else if (cityBean != null) {
                // Any other status shows the server's own message.
                Utils.showToast(SelectProvinecActivity.this, cityBean.getMessage());
            }
        }
    };
}
