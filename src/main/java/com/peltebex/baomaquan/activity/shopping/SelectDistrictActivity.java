/*
 * Lists the regions returned for the area id passed in the "upid" extra and returns the chosen one
 * to the caller. It uses the same endpoint, request parameters, bean class and adapter as
 * SelectCityActivity, but its own layout. The response string goes through mHandler, is parsed on
 * the main thread and, on status 200, shown in the list. Picking a row sets result code 10086 with
 * "uid" and "uname" extras and finishes the activity.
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.adapter.SelectCityLvAdapter;
import com.peltebex.baomaquan.activity.shopping.bean.SelectCityBean;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectDistrictActivity extends BaseActivity {

    @InjectView(R.id.district_iv_back)
    ImageView mDistrictIvBack;
    @InjectView(R.id.district_tv_title)
    TextView mDistrictTvTitle;
    @InjectView(R.id.district_listview)
    ListView mDistrictListview;
    /**
     * The "upid" extra, sent as district_id to choose which area's regions are listed.
     */
    private String upid;
    /**
     * Starts empty and is replaced by a successful response. The click listener reads it by
     * position, so it must match the list given to the adapter.
     */
    private List<SelectCityBean.DataBean> data;
    private SelectCityLvAdapter lvAdapter;
    /**
     * Created on the main thread with no Looper argument, so handleMessage runs there and can
     * update the list view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            SelectCityBean cityBean;
            try {
                // A parse error returns before the click listener is attached, so the list stays
                // unclickable.
                cityBean = gson.fromJson(String.valueOf(msg.obj), SelectCityBean.class);
            } catch (JsonParseException e) {
                return;
            }
            // Only status 200 replaces the list; otherwise the empty initial list stays.
            if (cityBean != null && cityBean.getStatus() == 200) {
                data = cityBean.getData();
                lvAdapter.setBeanList(data);
            }
            // Set after the data assignment, so position indexes the same list the adapter shows.
            mDistrictListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent();
                    String uid = data.get(position).getId();
                    String name = data.get(position).getName();
                    intent.putExtra("uid",uid);
                    intent.putExtra("uname",name);
                    // Result code 10086 together with "uid" and "uname" is what the caller
                    // receives when a district is chosen.
                    setResult(10086,intent);
                    finish();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_district);
        ButterKnife.inject(this);
        upid =getIntent().getStringExtra("upid");
        data=new ArrayList<>();
        lvAdapter=new SelectCityLvAdapter(this);
        mDistrictListview.setAdapter(lvAdapter);
        // The request is asynchronous; rows appear only after mHandler processes the response.
        getData();
        mDistrictIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getData() {
        // Same request as the city screen: the parent id, type "2", the saved token (empty if none
        // is stored) and fixed "from" and "version" values.
        OkHttpUtils.post().url("https://api.shop.example/app/Shopping/urbanLinkage")
                .addParams("district_id", upid)
                .addParams("type", "2")
                .addParams("token", SharedPrefsUtil.getValue(SelectDistrictActivity.this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure shows a toast; the list stays empty and no result is set.
                Toast.makeText(SelectDistrictActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // The response string goes through the Handler so that parsing and the adapter
                // update run on the main thread.
                Message msg = new Message();
                msg.obj = response;
                mHandler.sendMessage(msg);

            }
        });
    }
}
