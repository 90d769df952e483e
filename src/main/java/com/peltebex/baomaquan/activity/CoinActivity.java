/*
 * Shows the user's coin total and a list of coin tasks fetched from the server; each row opens
 * TaskActivity with that task's details. getData posts uid and token, and its success callback
 * hands the raw response string to mHandler. mHandler parses the string and updates the views. The
 * request is sent again on every onResume, so the data refreshes after returning from a task.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.me.TaskActivity;
import com.peltebex.baomaquan.adapter.MeCoinLVAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.me.GainCoinBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class CoinActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.coin_listview)
    MyQuestionsSituationLv mCoinListview;
    @InjectView(R.id.coin_tv_aaaaaa)
    TextView mCoinTvNum;
    @InjectView(R.id.coin_scrollview)
    ScrollView mScroll;
    private MeCoinLVAdapter lvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin);
        ButterKnife.inject(this);
        // Scrolls the ScrollView to a vertical offset of 20 pixels before the list is filled.
        mScroll.smoothScrollTo(0,20);
        lvAdapter = new MeCoinLVAdapter(this);
        mCoinListview.setAdapter(lvAdapter);
        getData();

    }

    /**
     * This Handler is created during activity construction on the main thread. handleMessage
     * therefore runs on the main thread even when the network callback arrives elsewhere, which
     * lets it update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            Gson gson = new Gson();
            final GainCoinBean mGainBean = gson.fromJson(str, GainCoinBean.class);
            // Views change only for a non-null bean with data, status 200 and a non-empty list.
            // Any other response leaves the previous total and list unchanged, with no message
            // shown.
            if (mGainBean != null && mGainBean.getData() != null) {
                if (mGainBean.getStatus() == 200) {

                    if (mGainBean.getData().getList() != null && mGainBean.getData().getList().size() > 0) {
                        final List<GainCoinBean.DataBean.ListBean> list = mGainBean.getData().getList();
                        // Appending to an empty string makes setText receive text, whatever type
                        // getTop_count returns.
                        mCoinTvNum.setText(mGainBean.getData().getTop_count() + "");
                        lvAdapter.setListBean(list);
                        // The listener is replaced on each successful load and captures that
                        // load's list, so positions index the same rows the adapter was given.
                        mCoinListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                GainCoinBean.DataBean.ListBean listBean = list.get(position);

                                        Intent intent = new Intent(CoinActivity.this, TaskActivity.class);
                                        intent.putExtra("title_name", listBean.getTitle_name());
                                        // The top_count extra carries the item's price, not the
                                        // header total.
                                        intent.putExtra("top_count", listBean.getPrice());
                                        intent.putExtra("nember_count", listBean.getNember_count());
                                        intent.putExtra("count", listBean.getCount());
                                        intent.putExtra("message_content", listBean.getMessage_content());
                                        startActivity(intent);

                            }
                        });
                    }


                }
            }

        }

    };

    private void getData() {
        String token = SharedPrefsUtil.getValue(this, "token", "");
        String uid = SharedPrefsUtil.getValue(this, "user_uid", "");
        OkHttpUtils.post()
                .url("http://api.sample-app.example/app/Home/taskInterface")
                .addParams("uid", uid)
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            // Failures are ignored: no message is shown and the screen keeps its current contents.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // The response travels in msg.obj, which handleMessage casts back to String.
                Message msg = new Message();
                msg.obj = response;
                mHandler.sendMessage(msg);

            }

        });
    }

    /**
     * onResume also runs right after onCreate, so the first start sends this request a second
     * time. Later calls reload the list when the screen comes back into view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();

    }

    @OnClick({R.id.coin_back_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coin_back_iv:
                finish();
                break;
        }
    }
}
