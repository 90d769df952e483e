/*
 * Shows a grid of live broadcasts for one category, whose id and title arrive as the intent extras
 * "mid" and "title". getList posts the category id and the current page to the server. The
 * response string goes to mHandler as message 3, is parsed with Gson and, on status 200, appended
 * to mData, which is then handed to the grid adapter. Pull-to-refresh empties the data and asks
 * for page 1 again. Reaching the bottom of the scroll view moves page up by one and asks for the
 * next page. Item clicks read mData by grid position, so mData and the adapter's contents have to
 * stay in step.
 */
package com.peltebex.baomaquan.activity.directbradcast;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.LiveBottomGVadapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.directbroadcast.NewDirectBroadcastListBean;
import com.peltebex.baomaquan.listener.ScrollViewInterface;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.GridViewForSign;
import com.peltebex.baomaquan.view.MyScrollView;
import com.peltebex.baomaquan.view.SwipeRefreshView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 直播子分类
 *
 */
public class LiveSubclassificationActivity extends BaseActivity {
    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.imageView5)
    ImageView mImageView5;
    @InjectView(R.id.live_subclassification_tv_upload)
    TextView mLiveSubclassificationTvUpload;
    @InjectView(R.id.activity_live_subclassification)
    RelativeLayout mActivityLiveSubclassification;
    @InjectView(R.id.live_subclassification_scrollview)
    MyScrollView mLiveSubclassificationScrollview;
    private LiveBottomGVadapter mLiveBottomGVadapter;
    /**
     * Holds the rows of every page loaded so far, in grid order; the item click handler indexes it
     * with the grid position.
     */
    private List<NewDirectBroadcastListBean.DataBean.ListBean> mData;
    private NewDirectBroadcastListBean mTopicBean;
    /**
     * Page number sent with each request. It starts at 1, inBottom raises it and a refresh sets it
     * back to 1.
     */
    private int page = 1;
    private String mId;
    private String mTitle;

    @InjectView(R.id.live_subclassification_swiperefresh)
    SwipeRefreshView mLiveSubclassificationSwiperefresh;
    @InjectView(R.id.Text_null)
    RelativeLayout mTextNull;
    @InjectView(R.id.activity_live_subclassification_gv)
    GridViewForSign mActivityLiveSubclassificationGv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_subclassification);
        ButterKnife.inject(this);
        // initViews must run first: it reads mId from the intent, and the request on the next line
        // sends mId as forum_id.
        initViews();
        getList(mId);
    }

    private void initViews() {
        // This runs before mData and the adapter exist. It still works because the refresh
        // listener uses them only when a refresh fires, after initViews has finished.
        homeRefresh();
        mId = getIntent().getStringExtra("mid");
        mTitle = getIntent().getStringExtra("title");
        mIncludeTextTv.setText(mTitle);
        mData = new ArrayList<>();
        // Only registers the bottom-of-scroll callback; the callback itself runs later, when the
        // user scrolls.
        loadAssetList();
        mLiveBottomGVadapter = new LiveBottomGVadapter(this);
        mActivityLiveSubclassificationGv.setAdapter(mLiveBottomGVadapter);
        mActivityLiveSubclassificationGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 网格显示的是所有已加载页的数据
                NewDirectBroadcastListBean.DataBean.ListBean listBean = mData.get(position);
                Intent intent = new Intent(LiveSubclassificationActivity.this, LiveDetailsActivity.class);
                // The detail screen gets the item's class id as forum_id and the item's own id as
                // sowing_id.
                intent.putExtra("forum_id", listBean.getClass_id());
                intent.putExtra("sowing_id", listBean.getId());
                startActivity(intent);
            }
        });
    }

    private void setExpandablelistview(NewDirectBroadcastListBean data) {
        // Only a response with a null list or at most one group gets past this check. With exactly
        // one group, that group's list is used; with null or no groups, the empty-state view is
        // shown.
        if (data.getData() == null || data.getData().size() <= 1) {
            if (data.getData() != null && data.getData().size() == 1) {
                // If the injected field is null, the scroll view is looked up again, by the
                // live_scrollview id.
                if (mLiveSubclassificationScrollview == null)
                    mLiveSubclassificationScrollview = (MyScrollView) findViewById(R.id.live_scrollview);
                mLiveSubclassificationScrollview.loadingComponent();
                data.getData().get(0).getList();
                // Appends rather than replaces, so pages add up. For example, after pages 1 and 2
                // of 10 rows each, mData holds 20 rows, and the full list goes to the adapter.
                mData.addAll(data.getData().get(0).getList());
                mLiveBottomGVadapter.setHomeAdapterData(mData);
            } else {
                mTextNull.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Built with the no-argument constructor while the activity is being created, so it is tied to
     * that thread's looper, and handleMessage runs there rather than on the network callback's
     * thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 3:
                    // The dialog is dismissed for every page response, whatever its status.
                    dissmissDialog();
                    mTopicBean = gson.fromJson(json, NewDirectBroadcastListBean.class);
                    // Status 200 counts as success: the empty-state view is hidden before the rows
                    // are added. A null parse result or any other status falls through to the
                    // branches below.
                    if (mTopicBean != null && mTopicBean.getStatus() == 200) {
                        if (mTextNull == null)
                            mTextNull = (RelativeLayout) findViewById(R.id.Text_null);
                        mTextNull.setVisibility(View.GONE);
                        setExpandablelistview(mTopicBean);
                    } else if (mTopicBean != null && mTopicBean.getStatus() == -100096) {
                        // Status -100096 on a later page shows the "all loaded" text below the
                        // grid. For example, if page 3 returns it, rows from pages 1 and 2 stay
                        // visible. On page 1 the empty-state view is shown instead.
                        if (page > 1) {
                            mLiveSubclassificationTvUpload.setText("已加载全部内容");
                        } else {
                            mTextNull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTextNull.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /** 下拉刷新逻辑*/
    private void homeRefresh() {
        mLiveSubclassificationSwiperefresh.setColorSchemeResources(R.color.babyM_Topic);
        mLiveSubclassificationSwiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both the list and the adapter are cleared, and page is reset, before the request
                // is sent, so the fresh page 1 is not appended after old rows.
                mData.clear();
                mLiveBottomGVadapter.clearData();
                page = 1;
                getList(mId);
                // The refresh spinner is hidden after a fixed 1000 ms, whether or not the request
                // has answered by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLiveSubclassificationSwiperefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    /**
     * 滑到底部加载下一页
     */
    private void loadAssetList() {
        mLiveSubclassificationScrollview.setScrollViewInterface(new ScrollViewInterface() {

            @Override
            public void inBottom() {

                // Shows the loading text, then raises page before the request, so going from page
                // 1 with one scroll to the bottom requests page 2.
                mLiveSubclassificationTvUpload.setText("正在加载中...");
                mLiveSubclassificationTvUpload.setVisibility(View.VISIBLE);
                page++;
                getList(mId);
            }
        });
    }

    /**
     * 查询一页直播列表
     *
     * @param forum_id 分类id
     */
    private void getList(final String forum_id) {
        // Posts the stored token, the category id, the page number and two fixed fields. The
        // response is passed on through mHandler rather than handled inside the callback.
        OkHttpUtils.post()
                .url("https://api.appserver.example/app/DirectSeeding/newColumnBroadcast")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("forum_id", forum_id)
                .addParams("page", String.valueOf(page))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the dialog is dismissed; mData, page and the views are
                        // left as they were.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dissmissDialog();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // what = 3 is the only code handleMessage acts on; the raw response string
                        // travels in obj.
                        Message msg = new Message();
                        msg.obj = response;
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    }
                });

    }

    /**
     * Also reached through the debouncing click listener that the view injector sets on the back
     * image; it closes the screen.
     */
    @OnClick(R.id.include_back_iv)
    public void onViewClicked() {
        finish();
    }
}
