/*
 * Shows the user's live-stream watch history in a list. onCreate binds the views, sets the title
 * and requests page 1. The HTTP callback passes the raw body to mHandler as a Message: what is the
 * request code (12) and arg1 is the row layout. On the looper thread the handler parses the JSON
 * with Gson. On status 200 it either builds the adapter over the returned list or appends to the
 * list it already holds and refreshes.
 */
package com.peltebex.baomaquan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltebex.baomaquan.adapter.MeListAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.me.WatchRecordBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Urls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class WatchRecordActivity extends BaseActivity {


    @InjectView(R.id.mLv_pop)
    ListView mMLvPop;
    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    /**
     * Backing list shared with mListAdapter. It is null until the first usable response, and that
     * null check decides whether the handler creates the adapter or appends.
     */
    private ArrayList<WatchRecordBean.DataBean> mWatchRecordBean;
    private MeListAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_records);
        // Must follow setContentView so the injector can find the views in the inflated layout.
        ButterKnife.inject(this);
        mIncludeTextTv.setText("直播观看记录");
        // Page "1", message code 12 (matched in mHandler), row layout (carried through arg1 to the
        // adapter) and an empty type parameter.
        getDataAQ(Urls.ME_WATCHRECORD, "1", 12, R.layout.item_me_collection_video, "");
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper; handleMessage
     * can therefore touch views whichever thread the network callback uses.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12:
                    String result2 = (String) msg.obj;
                    Gson gson2 = new Gson();
                    WatchRecordBean watchRecordBean;
                    try {
                        watchRecordBean = gson2.fromJson(result2, WatchRecordBean.class);
                    } catch (JsonParseException e) {
                        // Malformed JSON is dropped without any message, and the list keeps what
                        // it already showed.
                        break;
                    }
                    if (watchRecordBean == null) {
                        break;
                    }
                    // Only status 200 changes the screen; any other status leaves it as it was.
                    switch (watchRecordBean.getStatus()) {
                        case 200:
                            // A later response appends rather than replaces. For example, 10 rows
                            // shown plus 10 returned gives 20 rows after notifyDataSetChanged.
                            if (mWatchRecordBean != null) {
                                ArrayList<WatchRecordBean.DataBean> mRecentWatchListBeen3 = (ArrayList<WatchRecordBean.DataBean>) watchRecordBean.getData();
                                mWatchRecordBean.addAll(mRecentWatchListBeen3);
                                mListAdapter.notifyDataSetChanged();
                            } else {
                                mWatchRecordBean = (ArrayList<WatchRecordBean.DataBean>) watchRecordBean.getData();
                                // The adapter receives the code 12, the layout from arg1 and the
                                // same list instance, so later addAll calls show up through it.
                                mListAdapter = new MeListAdapter(WatchRecordActivity.this, msg.what, "", msg.arg1, mWatchRecordBean);
                                mMLvPop.setAdapter(mListAdapter);
                            }

                            break;


                    }
                    break;
            }
        }

    };

    //给adapter设置数据
    private void getDataAQ(String url, String page, final int what, final int layout, final String type) {
        final String token2 = SharedPrefsUtil.getValue(this, "token", "");
        OkHttpUtils
                .post()
                .url(url)
                .addParams("uid", SharedPrefsUtil.getValue(WatchRecordActivity.this, "user_uid", ""))
                .addParams("page", page)

                .addParams("token", token2)
                .addParams("type", type)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Only the code, the raw body and the layout reach the handler. The page
                        // number is not carried, so a response cannot be matched to its page
                        // there.
                        Message message = new Message();

                        message.what = what;
                        message.obj = response;
                        message.arg1 = layout;
                        mHandler.sendMessage(message);

                    }
                });
    }

    /**
     * The back image closes the screen.
     */
    @OnClick(R.id.include_back_iv)
    public void onClick() {
        finish();
    }
}
