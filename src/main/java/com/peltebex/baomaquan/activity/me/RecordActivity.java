/*
 * Shows a paged list of the user's records from one of two endpoints, chosen by the intent extra
 * "key": 0 for recharge records, anything else for coin details. Each request posts uid, page,
 * token and fixed from/version values. Its response string goes through mHandler to handleMessage,
 * which parses it with Gson into ConsumptionBean and passes the data to MeListAdapter.
 * Pull-to-refresh sets page back to 1 and clears the adapter. Load-more raises page and sets
 * refresh, so the response or error path can end the load-more state, and a failure rolls page
 * back.
 */
package com.peltebex.baomaquan.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.MeListAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.me.ConsumptionBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.fullrefresh.PullToRefreshLayout;
import com.peltebex.baomaquan.view.fullrefresh.PullableListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class RecordActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mBack;
    @InjectView(R.id.include_text_tv)
    TextView mText;
    @InjectView(R.id.Record_listView)
    PullableListView mForumListview;
    @InjectView(R.id.fragment_forum_pulltorefresh)
    PullToRefreshLayout mPullToRefreshLayout;
    @InjectView(R.id.Text_null)
    View text_null;
    /**
     * Holds the page most recently received; each successful response replaces it rather than
     * adding to it.
     */
    private ArrayList<ConsumptionBean.DataBean> mConsumptions = new ArrayList<>();
    private MeListAdapter mConsumptionAdapter;
    /**
     * Page number sent with each request, starting at 1. Load-more raises it before the request,
     * and onRequestError lowers it again if that request fails.
     */
    private int page = 1;
    /**
     * Selects the endpoint: 0 uses rechargeRecord, any other value uses myConsumption.
     */
    private int key;
    /**
     * True only while a load-more request is in flight. It tells handleMessage and onRequestError
     * to end the load-more footer.
     */
    private boolean refresh = false;
    /**
     * Set to 5 only for key 0, which makes handleMessage pass 5 instead of 0 to refreshAndNotify.
     */
    private int mTag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.inject(this);

        // A missing extra gives 0, which selects the recharge records.
        key = getIntent().getIntExtra("key", 0);

        // The listener's callbacks use mConsumptionAdapter, which is only assigned on the lines
        // just below.
        onRefresh();

        // The adapter starts with the empty mConsumptions list and is attached to the list before
        // any response can arrive.
        mConsumptionAdapter = new MeListAdapter(RecordActivity.this, 11, R.layout.item_me_money_list, 0, mConsumptions);
        mForumListview.setAdapter(mConsumptionAdapter);

        // Any key other than 0 or 1 leaves the title unset and makes no first request. Pull and
        // load-more would still use the consumption endpoint.
        switch (key) {
            case 0:
                mTag=5;
                mText.setText("充值记录");
                getRecharge("https://api.appservice.example/app/MyCenter/rechargeRecord", 0, R.layout.item_me_money_list);
                break;
            case 1:
                mText.setText("宝妈币明细");
                getData("https://api.appservice.example/app/MyCenter/myConsumption", 0, R.layout.item_me_money_list);
                break;

        }
    }

    /**
     * Posts the current page to url. The response goes to mHandler with what and layout copied
     * into the message, though handleMessage reads neither of them.
     */
    private void getData(String url, final int what, final int layout) {
        String token = SharedPrefsUtil.getValue(this, "token", "");
        OkHttpUtils
                .post()
                .url(url)
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))//用户uid
                .addParams("page", String.valueOf(page))
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error or failed request goes to onRequestError, which shows a
                        // toast and undoes a pending load-more.
                        onRequestError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = what;
                        message.obj = response;
                        message.arg1 = layout;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Sends exactly the same parameters as getData. The two differ only in which URL their callers
     * pass.
     */
    private void getRecharge(String url, final int what, final int layout) {
        String token = SharedPrefsUtil.getValue(this, "token", "");
        OkHttpUtils
                .post()
                .url(url)
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))//用户uid
                .addParams("page", String.valueOf(page))
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onRequestError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = what;
                        message.obj = response;
                        message.arg1 = layout;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * For a failed load-more it clears refresh, lowers page so the next attempt asks for the same
     * page again, and ends the footer with code 1. A failed first load or pull-to-refresh only
     * shows the toast.
     */
    private void onRequestError() {
        if (refresh) {
            refresh = false;
            page--;
            mPullToRefreshLayout.loadmoreFinish(1);
        }
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs for every successful response. Status 200 hides the empty view and passes this page's
     * data to the adapter. Status -100096 shows the empty view if the adapter holds nothing, and
     * otherwise ends load-more with 0. Any other status ends load-more with 0.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String consumption = (String) msg.obj;
            ConsumptionBean mConsumption = new Gson().fromJson(consumption, ConsumptionBean.class);

            if (mConsumption.getStatus() == 200) {
                text_null.setVisibility(View.GONE);

                mConsumptions = (ArrayList<ConsumptionBean.DataBean>) mConsumption.getData();
                if (mTag==5){
                    mConsumptionAdapter.refreshAndNotify(mConsumptions, 5);
                }else {
                    mConsumptionAdapter.refreshAndNotify(mConsumptions, 0);
                }
            } else if (mConsumptionAdapter != null && mConsumption.getStatus() == -100096) {
                if (mConsumptionAdapter.getCount() == 0) {
                    text_null.setVisibility(View.VISIBLE);
                } else {
                    mPullToRefreshLayout.loadmoreFinish(0);
                }
            } else {
                mPullToRefreshLayout.loadmoreFinish(0);
            }
            // After a load-more, a non-empty page ends the footer with 0 and an empty or null one
            // with 1. For example, page 3 with two items gives 0, and page 3 with none gives 1.
            if (refresh) {
                refresh = false;
                if (mConsumption.getData() != null && mConsumption.getData().size() > 0) {
                    mPullToRefreshLayout.loadmoreFinish(0);
                } else {
                    mPullToRefreshLayout.loadmoreFinish(1);
                }
            }
        }
    };

    private void onRefresh() {
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh always starts again from page 1, whatever page load-more had reached.
                page = 1;

                mConsumptions = new ArrayList<>();
                mConsumptionAdapter.clearData();
                // The refresh indicator is closed at once, before the new request has returned.
                mPullToRefreshLayout.refreshFinish(0);

                if (key == 0) {
                    getRecharge("https://api.appservice.example/app/MyCenter/rechargeRecord", 0, R.layout.item_me_money_list);
                } else {
                    // Here what is key rather than 0. handleMessage does not read what, so the
                    // difference has no effect.
                    getData("https://api.appservice.example/app/MyCenter/myConsumption", key, R.layout.item_me_money_list);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refresh = true;
                // Raised before the request is sent; onRequestError lowers it again if the request
                // fails.
                page++;

                if (key == 0) {
                    getRecharge("https://api.appservice.example/app/MyCenter/rechargeRecord", 0, R.layout.item_me_money_list);
                } else {
                    getData("https://api.appservice.example/app/MyCenter/myConsumption", key, R.layout.item_me_money_list);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending response messages, so handleMessage does not run against this activity's
        // views after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.include_back_iv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
        }
    }
}
