/*
 * Shows a live-broadcast listing in one of two modes chosen by the "id" argument: recommendation
 * mode fetches an auto-scrolling banner plus a grouped list, and any other id fetches a paged
 * column list and a horizontal category strip. Each request posts its raw JSON to mHandler, which
 * parses it on its looper and routes it to setViewPager or setExpandablelistview. The view fields,
 * mData, page and the grid adapter are shared between the network callbacks, the scroll and
 * refresh listeners and the click handlers. onAttach must run before onCreateView, and initView
 * must create mData and the grid adapter before any list response is handled.
 */
package com.peltebex.baomaquan.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.directbradcast.DirectBroadcastActivity;
import com.peltebex.baomaquan.activity.directbradcast.LiveDetailsActivity;
import com.peltebex.baomaquan.activity.directbradcast.LiveSubclassificationActivity;
import com.peltebex.baomaquan.adapter.HomeDataSelectedAdapter;
import com.peltebex.baomaquan.adapter.HomeZhiDeMaiAdapter;
import com.peltebex.baomaquan.adapter.LiveBannerAdapter;
import com.peltebex.baomaquan.adapter.LiveBottomExpandableAdapter;
import com.peltebex.baomaquan.adapter.LiveBottomGVadapter;
import com.peltebex.baomaquan.bean.PopBean;
import com.peltebex.baomaquan.bean.directbroadcast.NewDirectBroadcastListBean;
import com.peltebex.baomaquan.bean.directbroadcast.NewLiveBannerBean;
import com.peltebex.baomaquan.listener.ScrollViewInterface;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.MyScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DirectBroadcastRecommendationFragment extends Fragment {


    @InjectView(R.id.live_banner)
    ViewPager mLiveBanner;
    /**
     * Read once in onActivityCreated and checked again by the refresh and group-click listeners to
     * pick the mode; in paged mode it is sent as forum_id.
     */
    private String mId;
    @InjectView(R.id.live_expandablelistview)
    ExpandableListView mLiveExpandablelistview;
    private List<NewLiveBannerBean.DataBean> mLivebroadcastBeen;
    @InjectView(R.id.live_swipeRefreshView)
    SwipeRefreshLayout mLiveSwipeRefreshLayout;
    @InjectView(R.id.live_scrollview)
    MyScrollView mLiveScrollview;
    @InjectView(R.id.live_list_tv_upload)
    TextView mLiveListTvUpload;
    @InjectView(R.id.imageView5)
    ImageView mImageView5;
    @InjectView(R.id.Text_null)
    RelativeLayout mTextNull;
    @InjectView(R.id.live_myhlv)
    GridView mLiveHlistview;
    @InjectView(R.id.ceshi_view)
    View ceshi_view;
    @InjectView(R.id.live_list_gv)
    GridView mLiveListGv;
    /**
     * One-based page number sent by getList; inBottom increments it, refresh resets it to 1, and a
     * value above 1 changes how the end-of-data status is shown.
     */
    private int page = 1;
    private String mForum_id;
    /**
     * Accumulates every loaded grid item across pages, so the grid adapter and item clicks index
     * the same list; it stays null until initView runs.
     */
    private List<NewDirectBroadcastListBean.DataBean.ListBean> mData;
    private LiveBottomGVadapter mLiveBottomGVadapter;
    private HomeZhiDeMaiAdapter mLiveHlistviewAdapter;
    private HomeDataSelectedAdapter mHlistviewAdapter;
    private View mView;
    /**
     * Last accepted list response; the group-click listener indexes its groups, so it has to match
     * what the expandable list currently shows.
     */
    private NewDirectBroadcastListBean mTopicBean;
    /**
     * Category chips for the horizontal strip, one per group, with at most one marked selected
     * after a tap.
     */
    private ArrayList<PopBean> mJiashuju;
    /**
     * Host activity, set by the second constructor and again by onAttach; its dialog, tag and
     * setDataLv are used from this fragment.
     */
    private DirectBroadcastActivity mActivity;

    public DirectBroadcastRecommendationFragment() {

    }

    /**
     * The system recreates fragments through the no-arg constructor; onAttach then sets mActivity
     * from the host.
     */
    @SuppressLint("ValidFragment")
    public DirectBroadcastRecommendationFragment(DirectBroadcastActivity activity) {
        mActivity = activity;
    }

    /**
     * Handles three message kinds on the looper it was created with: 1 advances the banner, 2
     * carries banner JSON, and 3 carries list JSON from either list request.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 1:
                    // Moves one page forward and schedules itself again after 2000 ms, so a single
                    // chain keeps the banner rolling until reset nulls the banner or onDestroyView
                    // removes pending messages.
                    if (mLiveBanner != null) {
                        mLiveBanner.setCurrentItem(mLiveBanner.getCurrentItem() + 1);
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                    }
                    break;
                case 2:
                    NewLiveBannerBean mDirectBroadcastBean = gson.fromJson(str, NewLiveBannerBean.class);
                    // An empty or unparsable banner payload leaves the old banner and the loading
                    // dialog as they are.
                    if (mDirectBroadcastBean != null && mDirectBroadcastBean.getData() != null && mDirectBroadcastBean.getData().size() > 0) {
                        mLivebroadcastBeen = mDirectBroadcastBean.getData();
                        dissmissDialog();
                        setViewPager(mLivebroadcastBeen);
                    }


                    break;
                case 3:
                    dissmissDialog();
                    mTopicBean = gson.fromJson(str, NewDirectBroadcastListBean.class);
                    // Status 200 hides the empty placeholder and lays out the groups; mTextNull is
                    // looked up again from mView if the injected reference is gone.
                    if (mTopicBean != null && mTopicBean.getStatus() == 200) {
                        if (mTextNull == null) {
                            mTextNull = (RelativeLayout) mView.findViewById(R.id.Text_null);
                        }
                        mTextNull.setVisibility(View.GONE);
                        setExpandablelistview(mTopicBean);


                    } else if (mTopicBean != null && mTopicBean.getStatus() == -100096) {
                        // For status -100096, a later page only changes the footer text to the
                        // all-loaded message, while on the first page the empty placeholder is
                        // shown instead.
                        if (page > 1) {
                            mLiveListTvUpload.setText("已加载全部内容");
                        } else {
                            mTextNull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any other status, or a response that Gson parses to null, shows the
                        // empty placeholder.
                        mTextNull.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    };
    /**
     * Starts true so the first banner load starts the auto-scroll chain; refresh clears it so
     * reloading the banner does not start a second chain, which would double the scrolling speed.
     */
    private boolean mBoolean = true;

    private void setExpandablelistview(final NewDirectBroadcastListBean data) {
        // More than one group means a category view: the strip gets one column per group and every
        // group of the expandable list is opened. Example: 4 groups give 4 columns and expandGroup
        // calls for indexes 0 to 3.
        if (data.getData() != null && data.getData().size() > 1) {
            setGV(data);
            hlsGetDatas(data);
            if (mLiveExpandablelistview == null) {
                mLiveExpandablelistview = (ExpandableListView) mView.findViewById(R.id.live_expandablelistview);
            }
            mLiveExpandablelistview.setDivider(null);
            mLiveExpandablelistview.setGroupIndicator(null);
            mLiveExpandablelistview.setAdapter(new LiveBottomExpandableAdapter(mActivity, data));

//属性展开
            for (int i = 0; i < data.getData().size(); i++) {
                mLiveExpandablelistview.expandGroup(i);
            }

        } else if (data.getData() != null && data.getData().size() == 1) {
            // A single group means one paged column: its items are appended to mData, so each page
            // adds to what earlier pages loaded.
            if (mLiveScrollview == null) {
                mLiveScrollview = (MyScrollView) mView.findViewById(R.id.live_scrollview);
            }
            mLiveScrollview.loadingComponent();
            mData.addAll(data.getData().get(0).getList());
            mLiveBottomGVadapter.setHomeAdapterData(mData);
            // The group type is parsed as an int, so a non-numeric type throws
            // NumberFormatException; only type 1 turns on load-more at the bottom of the scroll.
            int type = Integer.parseInt(data.getData().get(0).getType());
            switch (type) {
                case 1:
                    loadAssetList();

                    break;
            }
        } else {

            // Null or empty group data shows the empty placeholder.
            mTextNull.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each time the scroll view reports its bottom, the footer shows a loading message and the
     * next page is requested with the current mId; the reply comes back as message 3 and is
     * appended in setExpandablelistview.
     */
    private void loadAssetList() {
        //注册监听

        mLiveScrollview.setScrollViewInterface(new ScrollViewInterface() {
            @Override
            public void inBottom() {
                Log.e("text", "inBottom");
                mLiveListTvUpload.setText("正在加载中...");
                mLiveListTvUpload.setVisibility(View.VISIBLE);
                // page is incremented before getList reads it, so the first bottom hit requests
                // page 2.
                page++;
                getList(mId);


            }
        });


    }


    /**
     * Sizes the category strip wide enough for all columns so it can scroll sideways: width is
     * size × 204 dp and each column is 80 dp. Example: 3 groups at density 2.0 give 3 × 204 × 2 =
     * 1224 px width and 160 px columns.
     */
    private void setGV(NewDirectBroadcastListBean data) {

        int size = data.getData().size();

        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (102 + 102) * density);
        int itemWidth = (int) (80 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        if (mLiveHlistview == null) {
            mLiveHlistview = (GridView) mView.findViewById(R.id.live_myhlv);
        }
        mLiveHlistview.setLayoutParams(params);
        mLiveHlistview.setColumnWidth(itemWidth); // 设置列表项宽
        mLiveHlistview.setHorizontalSpacing(0); // 设置列表项水平间距
        mLiveHlistview.setStretchMode(GridView.NO_STRETCH);
        mLiveHlistview.setNumColumns(size); // 设置列数量=列表集合数


    }

    private void hlsGetDatas(final NewDirectBroadcastListBean data) {

        // Builds one unselected PopBean per group from its parsed id and title; Integer.parseInt
        // throws on a non-numeric id.
        mJiashuju = new ArrayList<>();
        for (int i = 0; i < data.getData().size(); i++) {
            String title = data.getData().get(i).getTitle();
            String mId = data.getData().get(i).getId();
            int id = Integer.parseInt(mId);
            mJiashuju.add(new PopBean(id, title, false));
        }


        mHlistviewAdapter = new HomeDataSelectedAdapter(mActivity, mJiashuju, R.layout.item_hlv);
        mLiveHlistview.setAdapter(mHlistviewAdapter);
        mLiveHlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped chip as selected and redraws the strip, then opens the
                // subcategory screen for the group at the same position with request code 101.
                for (int i = 0; i < mJiashuju.size(); i++) {
                    if (i == position) {
                        mJiashuju.get(position).setSelected(true);
                    } else {
                        mJiashuju.get(i).setSelected(false);

                    }
                }
                mHlistviewAdapter.notifyDataSetChanged();

                startActivityForResult(new Intent(getContext(), LiveSubclassificationActivity.class)
                        .putExtra("mid", data.getData().get(position).getId())
                        .putExtra("title", data.getData().get(position).getTitle()), 101);


            }
        });
    }

    //设置banner广播图

    private void setViewPager(List<NewLiveBannerBean.DataBean> livebroadcastBeen) {
        // Covers a banner reference that reset has nulled by looking the view up again from mView.
        if (mLiveBanner == null) {
            mLiveBanner = (ViewPager) mView.findViewById(R.id.live_banner);
        }
        mLiveBanner.setAdapter(new LiveBannerAdapter(mActivity, livebroadcastBeen));
        // Only a load while mBoolean is true starts the auto-scroll.
        if (mBoolean) {
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a DirectBroadcastActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = (DirectBroadcastActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with mActivity, which onAttach sets, rather than the passed inflater.
        mView = View.inflate(mActivity, R.layout.direct_broadcast_recommecdation_fragment, null);
        // Binds the ten annotated view fields from mView; binding fails if the layout lacks any of
        // their ids.
        ButterKnife.inject(this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be set with an "id" string; without arguments getArguments() returns null
        // and this call throws.
        mId = getArguments().getString("id");
        //mId为0时表示是推荐
        if (!TextUtils.isEmpty(mId) && "0".equals(mId)) {
            mLiveHlistview.setVisibility(View.GONE);
            mLiveBanner.setVisibility(View.VISIBLE);
            getCircleList();
            getDataliveList();
        } else {
            mLiveHlistview.setVisibility(View.VISIBLE);
            mLiveBanner.setVisibility(View.GONE);
            getList(mId);
        }
        // The requests above are asynchronous and reach mHandler through its queue, so their
        // replies are handled after this method returns, once initView has created mData and the
        // grid adapter.
        initView();
        setOnItemClick();
        homeRefresh();

    }

    /**
     * Recommendation mode refetches the banner and grouped list without restarting auto-scroll;
     * other modes drop all loaded items, reset to page 1 and fetch again. The spinner is hidden
     * after a fixed 1000 ms, whether or not the reply has arrived.
     */
    private void homeRefresh() {
        mLiveSwipeRefreshLayout.setColorSchemeResources(R.color.babyM_Topic);
        mLiveSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(mId) && "0".equals(mId)) {
                    mBoolean = false;
                    getCircleList();
                    getDataliveList();
                } else {
                    // Both mData and the adapter are cleared so later appends start from an empty
                    // list.
                    mData.clear();
                    mLiveBottomGVadapter.clearData();
                    page = 1;
                    getList(mId);
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLiveSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    private void initView() {
        ceshi_view.setFocusable(true);
        ceshi_view.setFocusableInTouchMode(true);
        ceshi_view.requestFocus();
        // mData and the grid adapter are created here, and both must exist before a single-group
        // reply is appended.
        mData = new ArrayList<>();
        mLiveBottomGVadapter = new LiveBottomGVadapter(getActivity());
        mLiveListGv.setAdapter(mLiveBottomGVadapter);

    }

    private void setOnItemClick() {
        mLiveListGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mData directly because the adapter is fed that same list;
                // the detail screen receives the item's class_id as forum_id and its id as
                // sowing_id.
                NewDirectBroadcastListBean.DataBean.ListBean listBean = mData.get(position);
                Intent intent = new Intent(DirectBroadcastRecommendationFragment.this.getContext(), LiveDetailsActivity.class);
                intent.putExtra("forum_id", listBean.getClass_id());
                intent.putExtra("sowing_id", listBean.getId());
                startActivityForResult(intent, 101);
            }
        });
        mLiveExpandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // In recommendation mode a group tap hands the group id to the host through tag
                // and setDataLv; otherwise it opens the subcategory screen.
                if (!TextUtils.isEmpty(mId) && "0".equals(mId)) {
                    mActivity.tag = mTopicBean.getData().get(groupPosition).getId();
                    mActivity.setDataLv();

                } else {
                    startActivityForResult(new Intent(getContext(), LiveSubclassificationActivity.class)
                            .putExtra("mid", mTopicBean.getData().get(groupPosition).getId())
                            .putExtra("title", mTopicBean.getData().get(groupPosition).getTitle()), 101);
                }
                // Returning true consumes the tap, so groups stay expanded instead of collapsing.
                return true;
            }
        });
        mLiveExpandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves child taps to the list's default handling.
                return false;
            }
        });

    }


    private void getDatas() {

    }

    //表单上面的导航条转播
    private void getCircleList() {
        // Posts the token stored in shared preferences, or an empty one if none is stored, with
        // fixed from and version values; a success reaches mHandler as message 2, and an error
        // only hides the loading dialog.
        OkHttpUtils
                .post()
                .url("https://api.live-app.example/app/DirectSeeding/newImageBroadcast")
                .addParams("token", SharedPrefsUtil.getValue(getActivity(), "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = new Message();
                        msg.obj = response;
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }


                });
    }

    private void getList(String id) {
        // Sends id as forum_id together with the current page, so callers set page first; the
        // reply arrives as message 3, and an error just hides the dialog on the host's UI thread.
        OkHttpUtils
                .post()
                .url("https://api.live-app.example/app/DirectSeeding/newColumnBroadcast")
                .addParams("token", SharedPrefsUtil.getValue(getActivity(), "token", ""))
                .addParams("forum_id", id)
                .addParams("page", String.valueOf(page))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = new Message();
                        msg.obj = response;
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    private void getDataliveList() {
        // Takes the same parameters as the banner request, but its reply is sent as message 3 and
        // parsed with the list layout.
        OkHttpUtils
                .post()
                .url("https://api.live-app.example/app/DirectSeeding/newLiveBroadcast")
                .addParams("token", SharedPrefsUtil.getValue(getActivity(), "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 3;
                        message.obj = response;
                        mHandler.sendMessage(message);

                    }
                });
    }


    /**
     * 隐藏对话框
     */
    private void dissmissDialog() {

        // Skips the host call while mActivity has not been set.
        if (mActivity != null) {
            mActivity.dissmissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all view fields, then removes every pending message and runnable, so no banner
        // tick, reply or refresh callback runs against the torn-down views.
        ButterKnife.reset(this);
        mHandler.removeCallbacksAndMessages(null);
    }
}
