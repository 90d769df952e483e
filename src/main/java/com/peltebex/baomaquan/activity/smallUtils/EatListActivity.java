/*
 * Shows the entries of one category. The "id" extra selects the mode: 0 is "can do" and anything
 * else is "can eat". The mode picks the request address, the parameter name used for the category
 * and the search hint. onCreate sets up the adapter, reads the category and title extras and sends
 * a POST; the response goes through mHandler, which parses it, replaces data and passes it to the
 * adapter together with the mode. Tapping an entry opens EatWebActivity with the mode and the
 * entry's fields, and search opens EatSearchActivity with the mode unchanged.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.EatListAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.EatListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class EatListActivity extends BaseActivity {
    @InjectView(R.id.eatlist_tv_title)
    TextView mEatlistTvTitle;
    @InjectView(R.id.eatlist_listview)
    ListView mListview;
    @InjectView(R.id.eatlist_rl_search_tv)
    TextView mEatlistSearchTv;
    private EatListAdapter adapter;
    private int mId;
    private String mUri;
    private String type;
    private List<EatListBean.DataBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_list);
        ButterKnife.inject(this);
        data = new ArrayList<>();

        // The adapter is attached before the request, so the handler can fill it whenever the
        // response arrives.
        adapter = new EatListAdapter(this);
        mListview.setAdapter(adapter);
        // The category id arrives as a string and is sent to the server as-is.
        type = getIntent().getStringExtra("edible_type");
        mEatlistTvTitle.setText(getIntent().getStringExtra("title"));
        // Without the extra, 102 selects the eat branch, matching the caller's non-zero mode.
        mId = getIntent().getIntExtra("id", 102);
        if (mId == 0) {
            mUri = "http://api.service.example/app/Gadget/capableList";
            mEatlistSearchTv.setText("输入事件名称  看看能不能做");
        } else {
            mEatlistSearchTv.setText("输入食物名称  看看能不能吃");
            mUri = "http://api.service.example/app/Gadget/edibleList";
        }
        getDatas();
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EatListActivity.this, EatWebActivity.class);
                // The mode goes under "mid" and the entry id under "id"; these keys differ from
                // the ones this activity reads.
                intent.putExtra("mid", mId);
                intent.putExtra("id", data.get(position).getId());
                intent.putExtra("title", data.get(position).getTitle());
                intent.putExtra("description", data.get(position).getContent());
                intent.putExtra("picurl", data.get(position).getImg());
                startActivity(intent);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null result or a status other than 200 skips the update and leaves the list as it
            // was.
            EatListBean dataBean = new Gson().fromJson(String.valueOf(msg.obj), EatListBean.class);
            if (dataBean != null && dataBean.getStatus() == 200) {
                // Replaces rather than appends, so data always mirrors the last successful
                // response and click positions index into it.
                data = dataBean.getData();
                adapter.setListDatas(data, mId);
            }
        }
    };

    private void getDatas() {
        PostFormBuilder post = OkHttpUtils.post();
        post.url(mUri);
        // The server expects a different parameter name per mode: "type" for 0 and "edible_type"
        // otherwise, both carrying the same category value.
        if (mId == 0) {
            post.addParams("type", type);
        } else {
            post.addParams("edible_type", type);
        }
        post.addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure, data stays as it was, which is empty on the first load, so
                        // taps have nothing to index.
                        Toast.makeText(EatListActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // what stays 0; the handler does not inspect it and parses every message.
                        Message msg = new Message();
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    @OnClick({R.id.eatlist_iv_back, R.id.eatlist_rl_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eatlist_iv_back:
                finish();
                break;
            case R.id.eatlist_rl_search:
                // Unlike CanOrNotEatActivity, the mode is passed unchanged, e.g. 102 stays 102.
                startActivity(new Intent(this, EatSearchActivity.class).putExtra("id", mId));
                break;
        }
    }
}
