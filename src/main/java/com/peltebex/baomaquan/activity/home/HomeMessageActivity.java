/*
 * Shows the logged-in user's counts for replies, praise, fans and notices, and opens a detail
 * screen for each one. onCreate binds the views and builds the Gson, then posts the stored token
 * once. The response string goes through mHandler, which parses it and fills the four counts by
 * list position. If the status is -1, the handler clears the stored preferences and opens the
 * login screen. Clicks on the back view and the four rows all come into OnClick, which picks a
 * destination by view id.
 */
package com.peltebex.baomaquan.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.home.HomeMessageBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class HomeMessageActivity extends BaseActivity {
    @InjectView(R.id.home_message_tv_reply)
    TextView mHomeMessageTvReply;
    @InjectView(R.id.home_message_tv_praise)
    TextView mHomeMessageTvPraise;
    @InjectView(R.id.home_message_tv_fans)
    TextView mHomeMessageTvFans;
    @InjectView(R.id.home_message_tv_inform)
    TextView mHomeMessageTvInform;
    private Gson gson;
    /**
     * The Handler is built when the activity object is constructed, before onCreate runs. gson is
     * set in onCreate before getData starts the request, so it already exists when a response
     * arrives.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeMessageBean msgBean;
            try {
                // If the response can't be parsed, the method returns without a word and the
                // counts keep their layout defaults.
                msgBean = gson.fromJson(String.valueOf(msg.obj), HomeMessageBean.class);
            } catch (JsonParseException e) {
                return;
            }
            // The counts are read by fixed position: 0 is replies, 1 is praise, 2 is fans, 3 is
            // notices. So a 200 response has to carry at least four entries.
            if (msgBean != null && msgBean.getStatus() == 200) {
                List<HomeMessageBean.DataBean> data = msgBean.getData();
//                             回复数
                mHomeMessageTvReply.setText(data.get(0).getCount());
//                              收到的赞
                mHomeMessageTvPraise.setText(data.get(1).getCount());
                mHomeMessageTvFans.setText(data.get(2).getCount());
                mHomeMessageTvInform.setText(data.get(3).getCount());
            } else if (msgBean != null && msgBean.getStatus() == -1) {
                Utils.showToast(HomeMessageActivity.this, msgBean.getMessage());
                SharedPrefsUtil.setClean(HomeMessageActivity.this);
                startActivity(new Intent(HomeMessageActivity.this, LoginActivity.class));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_message);
        ButterKnife.inject(this);
        gson = new Gson();
        getData();
    }

    /**
     * Nothing is fetched here, so the counts come only from the single request made in onCreate.
     */
    protected void onResume() {
        super.onResume();
    }

    //Net请求
    public void getData() {
        // The token comes from preferences, or an empty string if none is saved, and is sent with
        // fixed from "2" and version "1". onError is empty, so a failed request leaves the counts
        // as they are.
        OkHttpUtils
                .post()
                .url("http://api.app.example/app/MyCenter/fansNews")
                .addParams("token", SharedPrefsUtil.getValue(HomeMessageActivity.this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw response string is put in msg.obj, and all parsing and view
                        // updates happen in mHandler.handleMessage.
                        Message msg = new Message();
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * This one method handles all five bound ids. The reply and praise rows open the same
     * MessageReplyActivity and differ only in their extras.
     */
    @OnClick({R.id.home_message_back, R.id.home_message_ll_reply, R.id.home_message_ll_praise, R.id.home_message_ll_fans, R.id.home_message_ll_message})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.home_message_back:
                finish();
                break;
            case R.id.home_message_ll_reply:
                // The "id" extra is 0 for replies and 1 for praise, the same positions this screen
                // uses to read those counts.
                startActivity(new Intent(HomeMessageActivity.this, MessageReplyActivity.class).putExtra("title", "回复").putExtra("id", 0));
                break;
            case R.id.home_message_ll_praise:
                startActivity(new Intent(HomeMessageActivity.this, MessageReplyActivity.class).putExtra("title", "收到的赞").putExtra("id", 1));
                break;
            case R.id.home_message_ll_fans:
                startActivity(new Intent(HomeMessageActivity.this, MessageFansActivity.class));
                break;
            case R.id.home_message_ll_message:
                startActivity(new Intent(HomeMessageActivity.this, InformActivity.class));
                break;
            default:
                break;
        }
    }
}
