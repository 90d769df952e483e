/*
 * Posts the stored profile values to the home endpoint, parses the reply into HomePageBean with
 * Gson, and lets setHomePage fill every section, swapping in the error panel on failure. mState
 * (0, 1 or 2) picks the visible top panel, the tool labels and targets, and which day fields
 * showDay writes; it starts from prefs and may be overridden by the server and by
 * RefreshHomeEvent. mDays and mExperts are shared lists that the two pager adapters read by
 * reference, so they are refilled before new adapters are set. Reloads come from pull-to-refresh,
 * the retry button, a changed state result and two EventBus events.
 */
package com.peltebex.baomaquan.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.ChildRearingActivity;
import com.peltebex.baomaquan.activity.DoctorDatumActivity;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.MeActivity;
import com.peltebex.baomaquan.activity.SearchAllActivity;
import com.peltebex.baomaquan.activity.SignActivity;
import com.peltebex.baomaquan.activity.directbradcast.DirectBroadcastActivity;
import com.peltebex.baomaquan.activity.directbradcast.LiveDetailsActivity;
import com.peltebex.baomaquan.activity.home.AntenatalActivity;
import com.peltebex.baomaquan.activity.home.HomeExpertActivity;
import com.peltebex.baomaquan.activity.home.HomeMessageActivity;
import com.peltebex.baomaquan.activity.home.HomeShoppingClassesActivity;
import com.peltebex.baomaquan.activity.home.KnowledgeTodayActivity;
import com.peltebex.baomaquan.activity.home.YiMiaoActivity;
import com.peltebex.baomaquan.activity.me.StateMomActivity;
import com.peltebex.baomaquan.activity.smallUtils.CanOrNotEatActivity;
import com.peltebex.baomaquan.activity.smallUtils.HeightWeightActivity;
import com.peltebex.baomaquan.activity.smallUtils.PregnancyWeightHomeActivity;
import com.peltebex.baomaquan.activity.smallUtils.SingleBActivity;
import com.peltebex.baomaquan.activity.smallUtils.SolidFoodActivity;
import com.peltebex.baomaquan.adapter.HomeInclude3LvAdapter;
import com.peltebex.baomaquan.adapter.HomeLvAdapter;
import com.peltebex.baomaquan.adapter.HomePregnancy;
import com.peltebex.baomaquan.adapter.HomeZhiDeMaiAdapter;
import com.peltebex.baomaquan.bean.home.GetHomeDisplayBean;
import com.peltebex.baomaquan.bean.home.HomeLoveBean;
import com.peltebex.baomaquan.bean.home.HomePageBean;
import com.peltebex.baomaquan.bean.home.HomeTodayBean;
import com.peltebex.baomaquan.evenbus.RearEvent;
import com.peltebex.baomaquan.evenbus.RefreshHomeEvent;
import com.peltebex.baomaquan.utils.BitmapUtil;
import com.peltebex.baomaquan.utils.CalendarUtils;
import com.peltebex.baomaquan.utils.CustomDatePicker;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Urls;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;
import com.peltebex.baomaquan.view.MyScrollView;
import com.peltebex.baomaquan.view.VerticalTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：按孕育状态（备孕/怀孕/宝宝已出生）显示今日信息、小工具、关爱提醒、产检或疫苗、今日知识、专家、直播、值得买
 */
public class FragmentHome extends Fragment {

    /**
     * 首页点“问问宝妈”时通知所在页面切到问诊
     */
    public interface onTestListener {
        /**
         * Called with "quiz" when the ask icon is tapped; only hosts that implement this receive
         * it, since onAttach keeps the context as listener only when it matches.
         */
        void onTest(String s);
    }

    /**
     * 首页搜索问答时通知所在页面
     */
    public interface OnButtonClick {
        /**
         * Gets the tapped search view itself; with no listener set through setOnButtonClick the
         * tap does nothing.
         */
        void onClick(View v);
    }

    /**
     * Shows change-photo text once a baby image exists and upload text otherwise; set in
     * setHomePage and after a successful upload.
     */
    @InjectView(R.id.home_tv_upload)
    TextView mHomeUpLoad;
    //下拉刷新控件
    @InjectView(R.id.home_swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @InjectView(R.id.home_searchTop_calendar)
    View homeSearchTopCalendar;
    @InjectView(R.id.home_scrollView)
    MyScrollView mScrollView;
    /**
     * Tapping it only forwards to mOnButtonClick; this fragment opens no screen for it.
     */
    @InjectView(R.id.home_include3_item_search_et)
    View mSearchEt2;
    @InjectView(R.id.home_include3_lv)
    RecyclerView mLv3;
    /**
     * Expand/collapse row for the reminder list, visible only when there are more than four
     * reminders.
     */
    @InjectView(R.id.home_include3_rl)
    RelativeLayout mHome_include3_rl;
    @InjectView(R.id.home_include3_tv_gengduo)
    TextView mHomeInclude3gengduo;
    @InjectView(R.id.home_include3_iv_up)
    ImageView mHomeInclude3IvUp;
    @InjectView(R.id.home_include3_iv_down)
    ImageView mHomeInclude3IvDown;
    /**
     * Shared list: shows check items in state 1 or vaccine items in state 2, and is hidden
     * otherwise.
     */
    @InjectView(R.id.id_stickynavlayout_list)
    MyQuestionsSituationLv mLv;
    //关注提醒
    @InjectView(R.id.care_home)
    View care;
    //视频
    @InjectView(R.id.home_include4_video)
    View view_Video;
    @InjectView(R.id.home_include_expert_more_iv)
    TextView mHomeIncludeExpertMoreIv;
    /**
     * One expert per page; its dots in mHomeIncludeExpertRg follow the page through the listener
     * set in initView.
     */
    @InjectView(R.id.home_include_expert_vp)
    ViewPager mHomeIncludeExpertVp;
    @InjectView(R.id.home_include_expert_rg)
    RadioGroup mHomeIncludeExpertRg;
    @InjectView(R.id.home_include4_textView20)
    TextView mHomeInclude4TextView20;
    @InjectView(R.id.home_include4_textView21)
    TextView mHomeInclude4TextView21;
    @InjectView(R.id.home_include4_textView22)
    TextView mHomeInclude4TextView22;
    @InjectView(R.id.home_include4_my_image_view)
    SimpleDraweeView mHomeInclude4MyImageView;
    @InjectView(R.id.home_include4_imageView23)
    ImageView mHomeInclude4ImageView23;
    @InjectView(R.id.home_include4_textView24)
    TextView mHomeInclude4TextView24;
    @InjectView(R.id.home_include4_view)
    RelativeLayout mHomeInclude4View;
    @InjectView(R.id.home_include4_textView25)
    TextView mHomeInclude4TextView25;
    @InjectView(R.id.home_include4_textView26)
    TextView mHomeInclude4TextView26;
    @InjectView(R.id.home_view_Video)
    LinearLayout mHomeViewVideo;
    @InjectView(R.id.home_detail_quiz_iv)
    ImageView homeDetailQuizIv;
    /**
     * Main content, shown or hidden opposite mHomeDefault by setHomePage and showDefault.
     */
    @InjectView(R.id.layout_home)
    View layout_home;
    //值得买网格
    @InjectView(R.id.gridview_home_zhidemai)
    GridView gridview_home_zhidemai;
    @InjectView(R.id.iv_home_search)
    View iv_home_search;
    /**
     * Sign dot: hidden when the server says is_sign is "1", and after the sign screen returns
     * RESULT_SIGNED.
     */
    @InjectView(R.id.red_dot_sign)
    ImageView red_dot_sign;
    @InjectView(R.id.home_message)
    View home_message;
    /**
     * Message dot: shown only when is_news is "1"; cleared locally when the message screen is
     * opened.
     */
    @InjectView(R.id.red_dot_message)
    ImageView red_dot_message;
    @InjectView(R.id.rl_yu_er_tixing)
    View rl_yu_er_tixing;
    @InjectView(R.id.tv_home_vertical)
    VerticalTextView tv_home_vertical;
    @InjectView(R.id.tv_default_content)
    TextView tv_default_content;
    @InjectView(R.id.home_include2_lv)
    RecyclerView mHomeInclude2Lv;
    @InjectView(R.id.home_gift)
    ImageView homeGift;
    /**
     * Error panel whose text comes from showDefault.
     */
    @InjectView(R.id.home_default2)
    RelativeLayout mHomeDefault;
    @InjectView(R.id.iv_11_title)
    ImageView iv_11_title;
    @InjectView(R.id.home_user)
    SimpleDraweeView home_user;
    @InjectView(R.id.iv_top_left)
    ImageView iv_top_left;
    @InjectView(R.id.iv_top_right)
    ImageView iv_top_right;
    @InjectView(R.id.iv_huaiyunzhong_photo)
    ImageView iv_huaiyunzhong_photo;
    @InjectView(R.id.iv_home_img)
    SimpleDraweeView iv_home_img;
    @InjectView(R.id.tv_top_day)
    TextView tv_top_day;
    @InjectView(R.id.tv_top_state_content)
    TextView tv_top_state_content;
    @InjectView(R.id.tv_top_weight)
    TextView tv_top_weight;
    @InjectView(R.id.tv_top_content)
    TextView tv_top_content;
    /**
     * Day pager; its pages come from mDays and its selection drives showDay.
     */
    @InjectView(R.id.viewpager_top)
    ViewPager viewpager_top;
    @InjectView(R.id.tv_top_back_today)
    ImageView tv_top_back_today;
    @InjectView(R.id.btn_top_state)
    View btn_top_state;
    @InjectView(R.id.tv_top_state)
    TextView tv_top_state;
    @InjectView(R.id.iv_baby_outside)
    ImageView iv_baby_outside;
    @InjectView(R.id.tv_top_obbs)
    TextView tv_top_obbs;
    @InjectView(R.id.tv_top_low)
    TextView tv_top_low;
    @InjectView(R.id.btn_upload_img)
    View btn_upload_img;
    @InjectView(R.id.ll_huaiyunzhong)
    View ll_huaiyunzhong;
    @InjectView(R.id.ll_yichusheng)
    View ll_yichusheng;
    @InjectView(R.id.ll_beiyun)
    View ll_beiyun;
    @InjectView(R.id.tv_beiyun_time)
    TextView tv_beiyun_time;
    @InjectView(R.id.tv_beiyun_content)
    TextView tv_beiyun_content;
    @InjectView(R.id.tv_yichusheng_time)
    TextView tv_yichusheng_time;
    @InjectView(R.id.tv_yichusheng_weight)
    TextView tv_yichusheng_weight;
    @InjectView(R.id.tv_yichusheng_high)
    TextView tv_yichusheng_high;
    @InjectView(R.id.tv_top_high)
    TextView tv_top_high;
    @InjectView(R.id.iv_yichusheng_camera)
    ImageView iv_yichusheng_camera;
    @InjectView(R.id.home_top_eat)
    TextView mHomeTopEat;
    @InjectView(R.id.home_top_weight)
    TextView mHomeTopWeight;
    @InjectView(R.id.home_top_cj_ym)
    TextView mHomeTopCjYm;
    @InjectView(R.id.home_top_Bmode_food)
    TextView mHomeTopBmodeFood;
    @InjectView(R.id.home_top_xgj)
    LinearLayout mHomeTopXgj;

    /** 状态页保存后带回的结果码 */
    private static final int RESULT_STATE_CHANGED = 10;
    /**
     * Request codes let onActivityResult tell the state, photo and sign screens apart; each is
     * checked together with a specific result code.
     */
    private static final int REQUEST_STATE = 31;
    private static final int REQUEST_BABY_IMG = 32;
    private static final int REQUEST_SIGN = 33;
    /** 签到页签到后带回的结果码（去做任务的 177、188 由 ContentActivity 切换标签） */
    private static final int RESULT_SIGNED = 112;
    /**
     * Content type given to the image part of the upload form.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    private Context mContext;
    private onTestListener mListener;
    private OnButtonClick mOnButtonClick;
    /**
     * Own client used only for the photo upload, which is enqueued so its callbacks arrive on a
     * worker thread; the page load goes through OkHttpUtils instead.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Last successful payload; null until the first load succeeds, which is why click handlers
     * check it before reading goods, week or live.
     */
    private HomePageBean.DataBean mData;
    /** 0 备孕中，1 怀孕中，2 宝宝已出生 */
    private int mState;
    /**
     * Backing list for DayPagerAdapter, read by reference; setDays clears and refills it, then
     * sets a fresh adapter.
     */
    private final List<HomePageBean.DayBean> mDays = new ArrayList<>();
    /**
     * Index of the day flagged as today; 0 when no day is flagged or the list is empty.
     */
    private int mTodayIndex;
    /**
     * Backing list for ExpertPagerAdapter and the dot RadioGroup, both rebuilt in setExperts.
     */
    private final List<HomePageBean.ExpertBean> mExperts = new ArrayList<>();
    /**
     * Null until the first successful load; the expand toggle checks it.
     */
    private HomeInclude3LvAdapter mRemindAdapter;
    /**
     * Expanded state of reminders; kept across reloads because setHomePage hands it to each new
     * adapter.
     */
    private boolean mRemindSpread;
    /**
     * Created once in initView and reused; each load only pushes new goods into it.
     */
    private HomeZhiDeMaiAdapter mZhiDeMaiAdapter;

    /**
     * Host must call this to receive search taps; the reference is kept until replaced.
     */
    public void setOnButtonClick(OnButtonClick onButtonClick) {
        mOnButtonClick = onButtonClick;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context kept for prefs, intents and building views for the whole attachment.
        mContext = context;
        if (context instanceof onTestListener) {
            mListener = (onTestListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive after onDestroyView
        // has nulled the views; both handlers guard on mSwiperefresh for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Views must be injected before initView, which reads them.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load runs once the view exists, because the callbacks write straight into injected
        // views.
        getHomePage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Avatar is read from prefs on each resume, so a change made on another screen shows on
        // return.
        home_user.setImageURI(Uri.parse(SharedPrefsUtil.getValue(mContext, "USER_PHOTO", "")));
        // Tips scroll only while resumed; onPause stops them.
        tv_home_vertical.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        tv_home_vertical.stopAutoScroll();
    }

    private void initView() {
        mSwiperefresh.setColorSchemeResources(R.color.babyM_Topic);
        // Pull-to-refresh reloads; both network callbacks turn the spinner off.
        mSwiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomePage();
            }
        });
        mHomeInclude2Lv.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off so these lists move with the surrounding MyScrollView instead of
        // scrolling on their own.
        mHomeInclude2Lv.setNestedScrollingEnabled(false);
        mLv3.setLayoutManager(new LinearLayoutManager(mContext));
        mLv3.setNestedScrollingEnabled(false);
        mZhiDeMaiAdapter = new HomeZhiDeMaiAdapter(mContext);
        gridview_home_zhidemai.setAdapter(mZhiDeMaiAdapter);
        gridview_home_zhidemai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before data arrives or with no goods are ignored; position indexes mData's
                // goods directly, which matches the grid because setHomePage pushes that exact
                // list into the adapter.
                if (mData == null || mData.getGoods() == null) {
                    return;
                }
                GetHomeDisplayBean.DataBean goods = mData.getGoods().get(position);
                Intent intent = new Intent(mContext, HomeShoppingClassesActivity.class);
                intent.putExtra("id", goods.getId());
                startActivity(intent);
            }
        });
        viewpager_top.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Also fires for setCurrentItem calls from the arrows, the today buttons and the
                // calendar, but only when the page actually changes.
                showDay(position);
            }
        });
        mHomeIncludeExpertVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots and pages both come from mExperts, so this bound normally holds; it guards
                // the cast against a mismatch.
                if (position < mHomeIncludeExpertRg.getChildCount()) {
                    ((RadioButton) mHomeIncludeExpertRg.getChildAt(position)).setChecked(true);
                }
            }
        });
        // 育儿提醒
        rl_yu_er_tixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChildRearingActivity.class);
                // Sends an empty week when nothing has loaded yet.
                intent.putExtra("week", mData != null ? mData.getWeek() : "");
                startActivity(intent);
            }
        });
        // 提问：切到问诊
        homeDetailQuizIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTest("quiz");
                }
            }
        });
        // State comes from prefs with default 1; an out-of-range value such as 5 becomes 1.
        // setStateView then shows the matching panel before any network reply.
        mState = SharedPrefsUtil.getValue(mContext, "user_state", 1);
        if (mState < 0 || mState > 2) {
            mState = 1;
        }
        setStateView();
    }

    /**
     * 获取首页内容
     */
    private void getHomePage() {
        // Request values are read from prefs each time, not from mState, so a state change reaches
        // the server only after it is saved there; from and version are fixed.
        OkHttpUtils.post()
                .url(Urls.HOME_HOMEPAGE)
                .addParams("token", SharedPrefsUtil.getValue(mContext, "token", ""))
                .addParams("uid", SharedPrefsUtil.getValue(mContext, "user_uid", ""))
                .addParams("pregnant", SharedPrefsUtil.getValue(mContext, "user_state", 1) + "")
                .addParams("pre_production_date", SharedPrefsUtil.getValue(mContext, "user_yuchanqi", ""))
                .addParams("baby_birthday", SharedPrefsUtil.getValue(mContext, "user_babybirthday", ""))
                .addParams("menstrual_period", SharedPrefsUtil.getValue(mContext, "user_yuejingshijian", ""))
                .addParams("menstrual_cycle", SharedPrefsUtil.getValue(mContext, "user_yuejingzhouqi", ""))
                .addParams("menstruation_day", SharedPrefsUtil.getValue(mContext, "user_yuejingchixu", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After onDestroyView, ButterKnife.reset has nulled the views, so a late
                        // reply is dropped.
                        if (mSwiperefresh == null) {
                            return;
                        }
                        mSwiperefresh.setRefreshing(false);
                        showDefault("网络不给力，请点击重新加载");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mSwiperefresh == null) {
                            return;
                        }
                        mSwiperefresh.setRefreshing(false);
                        // Gson returns null for an empty body, which the checks below route to the
                        // fallback message.
                        HomePageBean bean = new Gson().fromJson(response, HomePageBean.class);
                        if (bean != null && bean.getStatus() == 200 && bean.getData() != null) {
                            setHomePage(bean.getData());
                        } else if (bean != null && bean.getStatus() == -1) {
                            SharedPrefsUtil.setClean(mContext);
                            getHomePage();
                        } else {
                            // Any other status shows the server message; a null bean shows the
                            // fixed failure text.
                            showDefault(bean != null ? bean.getMessage() : "获取数据失败");
                        }
                    }
                });
    }

    /**
     * Swaps the content for the error panel; the retry path is home_bt_load in onClick.
     */
    private void showDefault(String text) {
        mHomeDefault.setVisibility(View.VISIBLE);
        layout_home.setVisibility(View.GONE);
        tv_default_content.setText(text);
    }

    private void setHomePage(HomePageBean.DataBean data) {
        // Stored first because the grid, reminder row and live handlers read mData later.
        mData = data;
        mHomeDefault.setVisibility(View.GONE);
        layout_home.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.getState())) {
            try {
                // A parseable server state replaces mState without the range check initView
                // applies: "3" would hide all three panels and take the default labels. It is not
                // written to prefs, so the next request still sends the stored state.
                mState = Integer.parseInt(data.getState());
            } catch (NumberFormatException e) {
                // Non-numeric state keeps the previous mState.
                e.printStackTrace();
            }
        }
        setStateView();
        // Any value other than "1", null included, shows the sign dot.
        red_dot_sign.setVisibility("1".equals(data.getIs_sign()) ? View.GONE : View.VISIBLE);
        red_dot_message.setVisibility("1".equals(data.getIs_news()) ? View.VISIBLE : View.GONE);
        // Tips list handed to the vertical scroller as received.
        tv_home_vertical.setTextList(data.getTips());
        setDays(data.getDays());
        // Without a baby image only the label changes; an earlier image in iv_baby_outside stays.
        if (!TextUtils.isEmpty(data.getBaby_img())) {
            Glide.with(this).load(data.getBaby_img()).into(iv_baby_outside);
            mHomeUpLoad.setText("更换照片");
        } else {
            mHomeUpLoad.setText("上传照片");
        }
        // 今日知识
        ArrayList<HomeTodayBean.DataBean> today = data.getToday() != null
                ? data.getToday() : new ArrayList<HomeTodayBean.DataBean>();
        // A new adapter per load, built with mState after any server override; a null list becomes
        // empty.
        mHomeInclude2Lv.setAdapter(new HomeLvAdapter(mContext, today, R.layout.home_include2_list_item, mState));
        // 关爱提醒，多于4条可展开
        ArrayList<HomeLoveBean.DataBean> remind = data.getRemind() != null
                ? data.getRemind() : new ArrayList<HomeLoveBean.DataBean>();
        mRemindAdapter = new HomeInclude3LvAdapter(mContext, remind);
        // The new adapter gets the current expand flag so an expanded list stays expanded after
        // refresh.
        mRemindAdapter.setItem(mRemindSpread);
        mLv3.setAdapter(mRemindAdapter);
        // Toggle row only for more than four reminders: 5 shows it, 4 hides it. mRemindSpread is
        // kept even while the row is hidden.
        mHome_include3_rl.setVisibility(remind.size() > 4 ? View.VISIBLE : View.GONE);
        setSpreadView();
        // 产检（怀孕中）/疫苗（已出生）
        if (mState == 1 && data.getCheck() != null && data.getCheck().size() > 0) {
            // Reached only in state 1 with a non-empty check list; the vaccine branch needs state
            // 2, and everything else, state 0 included, hides the block.
            care.setVisibility(View.VISIBLE);
            mLv.setVisibility(View.VISIBLE);
            mLv.setAdapter(new HomePregnancy(1, mContext, data.getCheck()));
        } else if (mState == 2 && data.getVaccine() != null && data.getVaccine().size() > 0) {
            care.setVisibility(View.VISIBLE);
            mLv.setVisibility(View.VISIBLE);
            // Same adapter class as the check branch, through the constructor that takes the list
            // first.
            mLv.setAdapter(new HomePregnancy(data.getVaccine(), 2, mContext));
        } else {
            care.setVisibility(View.GONE);
            mLv.setVisibility(View.GONE);
        }
        setExperts(data.getExpert());
        setLive(data.getLive());
        // Null goods leave the grid with its previous items.
        if (data.getGoods() != null) {
            mZhiDeMaiAdapter.notifyAndRefresh(data.getGoods());
        }
    }

    /**
     * 按孕育状态切换顶部信息区与小工具
     */
    private void setStateView() {
        // Each top panel is visible only for its own state; the photo button and reminder row show
        // only for state 2.
        ll_beiyun.setVisibility(mState == 0 ? View.VISIBLE : View.GONE);
        ll_huaiyunzhong.setVisibility(mState == 1 ? View.VISIBLE : View.GONE);
        ll_yichusheng.setVisibility(mState == 2 ? View.VISIBLE : View.GONE);
        btn_upload_img.setVisibility(mState == 2 ? View.VISIBLE : View.GONE);
        rl_yu_er_tixing.setVisibility(mState == 2 ? View.VISIBLE : View.GONE);
        tv_top_state.setText(Utils.getState(String.valueOf(mState)));
        mHomeTopEat.setText("能不能吃");
        // Labels per state; default covers state 2 and any other value.
        switch (mState) {
            case 0:
                mHomeTopWeight.setText("体重管理");
                mHomeTopCjYm.setText("能不能做");
                mHomeTopBmodeFood.setText("月经周期");
                break;
            case 1:
                mHomeTopWeight.setText("孕期体重");
                mHomeTopCjYm.setText("产检提醒");
                mHomeTopBmodeFood.setText("B超单");
                break;
            default:
                mHomeTopWeight.setText("身高体重");
                mHomeTopCjYm.setText("疫苗提醒");
                mHomeTopBmodeFood.setText("辅食大全");
                break;
        }
    }

    /**
     * 顶部按天切换，默认停在今天
     */
    private void setDays(List<HomePageBean.DayBean> days) {
        // Refilled in place because DayPagerAdapter reads mDays directly; a null list leaves it
        // empty.
        mDays.clear();
        if (days != null) {
            mDays.addAll(days);
        }
        mTodayIndex = 0;
        // No break, so the last day flagged "1" wins: flags at 3 and 5 give 5; no flag gives 0.
        for (int i = 0; i < mDays.size(); i++) {
            if ("1".equals(mDays.get(i).getIs_today())) {
                mTodayIndex = i;
            }
        }
        // A fresh adapter resets the pager to the new list.
        viewpager_top.setAdapter(new DayPagerAdapter());
        if (mDays.size() > 0) {
            // Jumps without animation; nothing moves for an empty list, so the old day texts
            // remain.
            viewpager_top.setCurrentItem(mTodayIndex, false);
            // Called directly because onPageSelected does not fire when the item is already
            // current, as with today at index 0.
            showDay(mTodayIndex);
        }
    }

    private void showDay(int position) {
        // Guards out-of-range positions and calls after the views were reset.
        if (position < 0 || position >= mDays.size() || tv_top_day == null) {
            return;
        }
        HomePageBean.DayBean day = mDays.get(position);
        // Arrows hide at the ends but keep their space: with 7 days, position 6 hides only the
        // right one.
        iv_top_left.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        iv_top_right.setVisibility(position < mDays.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        // The back-to-today button shows on every page except today's.
        tv_top_back_today.setVisibility(position == mTodayIndex ? View.GONE : View.VISIBLE);
        // Writes into the panel that setStateView made visible for the same mState.
        switch (mState) {
            case 0:
                tv_beiyun_time.setText(day.getDay());
                tv_beiyun_content.setText(day.getContent());
                break;
            case 1:
                tv_top_day.setText(day.getDay());
                tv_top_state_content.setText(day.getState_content());
                tv_top_weight.setText(day.getWeight());
                tv_top_high.setText(day.getHigh());
                tv_top_content.setText(day.getContent());
                tv_top_obbs.setText(day.getObbs());
                tv_top_low.setText(day.getLow());
                // An empty image keeps the previous picture.
                if (!TextUtils.isEmpty(day.getImg())) {
                    iv_home_img.setImageURI(Uri.parse(day.getImg()));
                }
                break;
            default:
                tv_yichusheng_time.setText(day.getDay());
                tv_yichusheng_weight.setText(day.getWeight());
                tv_yichusheng_high.setText(day.getHigh());
                break;
        }
    }

    /**
     * Each page is a plain centered TextView built on demand: today's page reads the fixed today
     * text, others the day's date.
     */
    private class DayPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDays.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, matching what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            HomePageBean.DayBean day = mDays.get(position);
            TextView text = new TextView(mContext);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.WHITE);
            text.setText(position == mTodayIndex ? "今天" : day.getDate());
            container.addView(text);
            return text;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Text and arrows follow mRemindSpread: up arrow while expanded, down arrow while collapsed.
     */
    private void setSpreadView() {
        mHomeInclude3gengduo.setText(mRemindSpread ? "收起" : "展开更多");
        mHomeInclude3IvUp.setVisibility(mRemindSpread ? View.VISIBLE : View.GONE);
        mHomeInclude3IvDown.setVisibility(mRemindSpread ? View.GONE : View.VISIBLE);
    }

    /**
     * 专家：每页一位，下方圆点指示
     */
    private void setExperts(List<HomePageBean.ExpertBean> experts) {
        // Refills the shared list, then rebuilds one dot per expert.
        mExperts.clear();
        if (experts != null) {
            mExperts.addAll(experts);
        }
        mHomeIncludeExpertRg.removeAllViews();
        for (int i = 0; i < mExperts.size(); i++) {
            RadioButton dot = new RadioButton(mContext);
            // Each dot needs a unique id because RadioGroup tracks its checked child by id.
            dot.setId(View.generateViewId());
            // Dots only mirror the pager; users cannot tap them.
            dot.setClickable(false);
            mHomeIncludeExpertRg.addView(dot);
        }
        // The first dot is checked to match page 0 of the new adapter.
        if (mExperts.size() > 0) {
            ((RadioButton) mHomeIncludeExpertRg.getChildAt(0)).setChecked(true);
        }
        mHomeIncludeExpertVp.setAdapter(new ExpertPagerAdapter());
    }

    private void openExpert(int position) {
        // The bound also covers a pager tap with no experts: getCurrentItem 0 against size 0
        // returns.
        if (position < 0 || position >= mExperts.size()) {
            return;
        }
        Intent intent = new Intent(mContext, DoctorDatumActivity.class);
        // The expert's uid is sent under the key id.
        intent.putExtra("id", mExperts.get(position).getUid());
        startActivity(intent);
    }

    private class ExpertPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mExperts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            HomePageBean.ExpertBean expert = mExperts.get(position);
            LinearLayout page = new LinearLayout(mContext);
            page.setOrientation(LinearLayout.HORIZONTAL);
            page.setGravity(Gravity.CENTER_VERTICAL);
            // 50 dp avatar, converted to pixels for the layout size.
            int size = Utils.dip2px(mContext, 50);
            SimpleDraweeView head = new SimpleDraweeView(mContext);
            page.addView(head, new LinearLayout.LayoutParams(size, size));
            if (!TextUtils.isEmpty(expert.getAvatar128())) {
                head.setImageURI(Uri.parse(expert.getAvatar128()));
            }
            TextView text = new TextView(mContext);
            text.setPadding(Utils.dip2px(mContext, 10), 0, 0, 0);
            text.setTextColor(Color.parseColor("#333333"));
            // Title and hospital fall back to empty when null; a null nickname prints as "null"
            // through string concatenation.
            text.setText(expert.getNickname() + "  " + (expert.getDoctor_title() == null ? "" : expert.getDoctor_title())
                    + "\n" + (expert.getHospital() == null ? "" : expert.getHospital()));
            page.addView(text);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured final so each page opens its own expert.
                    openExpert(position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 推荐直播
     */
    private void setLive(HomePageBean.LiveBean live) {
        // No live entry hides the section entirely.
        if (live == null) {
            view_Video.setVisibility(View.GONE);
            return;
        }
        view_Video.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(live.getImage())) {
            mHomeInclude4MyImageView.setImageURI(Uri.parse(live.getImage()));
        }
        mHomeInclude4TextView20.setText(live.getTitle());
        mHomeInclude4TextView21.setText(live.getNickname());
        mHomeInclude4TextView22.setText(live.getView_count() + "人");
        // Type "1" and "2" pick their icons; any other value, null included, gets the third.
        if ("1".equals(live.getType())) {
            mHomeInclude4ImageView23.setImageResource(R.mipmap.live_icon_zhibo);
        } else if ("2".equals(live.getType())) {
            mHomeInclude4ImageView23.setImageResource(R.mipmap.live_icon_yugao);
        } else {
            mHomeInclude4ImageView23.setImageResource(R.mipmap.live_icon_huifang);
        }
        mHomeInclude4TextView24.setText(live.getCreate_time() + "-" + live.getEnd_time());
        // Charge "0" shows the price with its unit suffix, e.g. price 10 gives 10 plus the suffix;
        // any other charge, null included, shows the free text.
        mHomeInclude4TextView25.setText("0".equals(live.getCharge()) ? live.getPrice() + "宝妈币" : "免费");
        mHomeInclude4TextView26.setText(live.getClass_name());
    }

    private void openLive() {
        // Reads the live entry from mData, so it opens the one last shown; class_id goes as
        // forum_id and id as sowing_id.
        if (mData == null || mData.getLive() == null) {
            return;
        }
        Intent intent = new Intent(mContext, LiveDetailsActivity.class);
        intent.putExtra("forum_id", mData.getLive().getClass_id());
        intent.putExtra("sowing_id", mData.getLive().getId());
        startActivity(intent);
    }

    private boolean checkLogin() {
        // When logged out it opens login and returns false; no result is awaited, so the user taps
        // again after logging in.
        if (!Utils.isLogin(mContext)) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }
        return true;
    }

    @OnClick({R.id.home_searchTop_calendar, R.id.home_include3_item_search_et, R.id.home_include3_rl,
            R.id.home_include_expert_more_iv, R.id.home_include_expert_vp, R.id.home_view_Video, R.id.iv_home_search,
            R.id.home_message, R.id.home_gift, R.id.home_user, R.id.iv_top_left, R.id.iv_top_right,
            R.id.tv_top_back_today, R.id.btn_top_state, R.id.btn_upload_img, R.id.home_top_eat, R.id.home_top_weight,
            R.id.home_top_cj_ym, R.id.home_top_Bmode_food, R.id.home_searchTop_Edit, R.id.home_include4_play_tv,
            R.id.home_include4_video_rl, R.id.home_include4_more_tv, R.id.home_include2_item_more_tv, R.id.home_bt_load,
            R.id.home_top_today})
    public void onClick(View view) {
        // ButterKnife routes every listed id here; each case either navigates, toggles local state
        // or moves a pager.
        switch (view.getId()) {
            case R.id.home_searchTop_Edit:
            case R.id.iv_home_search:
                startActivity(new Intent(mContext, SearchAllActivity.class));
                break;
            case R.id.home_searchTop_calendar:
                pickDay();
                break;
            case R.id.home_include3_item_search_et:
                if (mOnButtonClick != null) {
                    // Search taps are forwarded to the host listener only.
                    mOnButtonClick.onClick(view);
                }
                break;
            case R.id.home_include3_rl:
                // Flips the flag and the labels even before data loads; the adapter is updated
                // only if it exists.
                mRemindSpread = !mRemindSpread;
                if (mRemindAdapter != null) {
                    mRemindAdapter.setItem(mRemindSpread);
                }
                setSpreadView();
                break;
            case R.id.home_include_expert_more_iv:
                startActivity(new Intent(mContext, HomeExpertActivity.class));
                break;
            case R.id.home_include_expert_vp:
                // Tapping the pager opens the expert on the current page.
                openExpert(mHomeIncludeExpertVp.getCurrentItem());
                break;
            case R.id.home_view_Video:
            case R.id.home_include4_play_tv:
            case R.id.home_include4_video_rl:
                openLive();
                break;
            case R.id.home_include4_more_tv:
                startActivity(new Intent(mContext, DirectBroadcastActivity.class));
                break;
            case R.id.home_include2_item_more_tv:
                startActivity(new Intent(mContext, KnowledgeTodayActivity.class));
                break;
            case R.id.home_message:
                if (checkLogin()) {
                    // The dot is cleared locally; the next load sets it again from is_news.
                    red_dot_message.setVisibility(View.GONE);
                    startActivity(new Intent(mContext, HomeMessageActivity.class));
                }
                break;
            case R.id.home_gift:
                if (checkLogin()) {
                    // A RESULT_SIGNED reply clears the sign dot in onActivityResult.
                    startActivityForResult(new Intent(mContext, SignActivity.class), REQUEST_SIGN);
                }
                break;
            case R.id.home_user:
                Intent meIntent = new Intent(mContext, MeActivity.class);
                meIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(meIntent);
                break;
            case R.id.iv_top_left:
                // ViewPager clamps the index, and the arrows are hidden at the ends anyway.
                viewpager_top.setCurrentItem(viewpager_top.getCurrentItem() - 1);
                break;
            case R.id.iv_top_right:
                viewpager_top.setCurrentItem(viewpager_top.getCurrentItem() + 1);
                break;
            case R.id.tv_top_back_today:
            case R.id.home_top_today:
                // Returns to today; showDay runs through the page listener when the page changes.
                viewpager_top.setCurrentItem(mTodayIndex);
                break;
            case R.id.btn_top_state:
                Intent stateIntent = new Intent(mContext, StateMomActivity.class);
                // The state screen gets mState under key; only result code 10 triggers a reload.
                stateIntent.putExtra("key", mState);
                startActivityForResult(stateIntent, REQUEST_STATE);
                break;
            case R.id.btn_upload_img:
                if (checkLogin()) {
                    pickBabyImg();
                }
                break;
            case R.id.home_top_eat:
                // Same screen as the state 0 tool below, but with id 1 instead of 0.
                startActivity(new Intent(mContext, CanOrNotEatActivity.class).putExtra("id", 1));
                break;
            case R.id.home_top_weight:
                // State 2 opens height-weight; states 0 and 1 open pregnancy weight.
                if (mState == 2) {
                    startActivity(new Intent(mContext, HeightWeightActivity.class));
                } else {
                    startActivity(new Intent(mContext, PregnancyWeightHomeActivity.class));
                }
                break;
            case R.id.home_top_cj_ym:
                // Three-way by state; any value besides 0 and 1 takes the vaccine screen.
                if (mState == 0) {
                    startActivity(new Intent(mContext, CanOrNotEatActivity.class).putExtra("id", 0));
                } else if (mState == 1) {
                    startActivity(new Intent(mContext, AntenatalActivity.class).putExtra("key", 1));
                } else {
                    startActivity(new Intent(mContext, YiMiaoActivity.class).putExtra("key", 2));
                }
                break;
            case R.id.home_top_Bmode_food:
                // State 2 opens solid food; every other state opens SingleBActivity.
                if (mState == 2) {
                    startActivity(new Intent(mContext, SolidFoodActivity.class));
                } else {
                    startActivity(new Intent(mContext, SingleBActivity.class));
                }
                break;
            case R.id.home_bt_load:
                // Retry after a failed load.
                getHomePage();
                break;
        }
    }

    /**
     * 日历：选一天，顶部跳到那一天
     */
    private void pickDay() {
        // Needs loaded days; the picker range spans the first to the last day.
        if (mDays.size() == 0) {
            return;
        }
        // Dates get " 00:00" appended before being handed to the picker as range bounds.
        String start = mDays.get(0).getDate() + " 00:00";
        String end = mDays.get(mDays.size() - 1).getDate() + " 00:00";
        CustomDatePicker picker = CalendarUtils.initDatePicker(mContext, start, end, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the part before the first space, then jumps to the first day with
                // that exact date; no match leaves the pager as is.
                String date = time.split(" ")[0];
                for (int i = 0; i < mDays.size(); i++) {
                    if (date.equals(mDays.get(i).getDate())) {
                        viewpager_top.setCurrentItem(i);
                        return;
                    }
                }
            }
        });
        // Opens on the date of the current page; mDays is non-empty here, so the index is valid.
        picker.show(mDays.get(viewpager_top.getCurrentItem()).getDate(), mState);
    }

    /**
     * 选宝宝照片
     */
    private void pickBabyImg() {
        boolean camera = mContext.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean read = mContext.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // Both camera and storage permission must be granted; missing either shows a toast, asks
        // for both with request code 1 through the activity, and returns, so the picker opens only
        // on a later tap.
        if (!camera || !read) {
            Utils.showToast(mContext, "请开启相机和读写存储权限");
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return;
        }
        // Single pick with the camera option, one image at most.
        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
        intent.setSelectModel(SelectModel.SINGLE);
        intent.setShowCarema(true);
        intent.setMaxTotal(1);
        ImageConfig config = new ImageConfig();
        // Filters shown images by a minimum of 400 by 400, JPEG or PNG type and a minSize of 1000.
        config.minHeight = 400;
        config.minWidth = 400;
        config.mimeType = new String[]{"image/jpeg", "image/png"};
        config.minSize = 1000L;
        intent.setImageConfig(config);
        // The result returns to onActivityResult under REQUEST_BABY_IMG.
        startActivityForResult(intent, REQUEST_BABY_IMG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs its own request and result pair; e.g. REQUEST_STATE with RESULT_OK
        // does nothing.
        if (requestCode == REQUEST_STATE && resultCode == RESULT_STATE_CHANGED) {
            getHomePage();
        } else if (requestCode == REQUEST_SIGN && resultCode == RESULT_SIGNED) {
            red_dot_sign.setVisibility(View.GONE);
        } else if (requestCode == REQUEST_BABY_IMG && resultCode == Activity.RESULT_OK && data != null) {
            // Only the first selected path is used; a null or empty list uploads nothing.
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() > 0) {
                upLoadBabyImg(paths.get(0));
            }
        }
    }

    /**
     * 上传宝宝照片
     */
    private void upLoadBabyImg(String path) {
        // BitmapUtil decodes the picked file with 500, 500 and turns the bitmap into a File using
        // the same path; a null result stops before any request.
        File file = BitmapUtil.bitmapToFile(BitmapUtil.decodeSampledBitmapFromFile(path, 500, 500), path);
        if (file == null) {
            Utils.showToast(mContext, "获取图片失败");
            return;
        }
        // Multipart form with the image plus token and uid read from prefs.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("img", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file))
                .addFormDataPart("token", SharedPrefsUtil.getValue(mContext, "token", ""))
                .addFormDataPart("uid", SharedPrefsUtil.getValue(mContext, "user_uid", ""))
                .build();
        Request request = new Request.Builder()
                .url(Urls.HEAD_IMG)
                .post(requestBody)
                .build();
        // Activity captured before enqueueing: callbacks run on an OkHttp worker thread and must
        // hop to the UI thread through it.
        final Activity activity = getActivity();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(activity, "上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread, before switching to the UI thread.
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Status 200 loads the returned data URL, only while the view still
                            // exists; other statuses toast the server message.
                            if (jsonObject.optInt("status") == 200 && iv_baby_outside != null) {
                                Glide.with(FragmentHome.this).load(jsonObject.optString("data")).into(iv_baby_outside);
                                mHomeUpLoad.setText("更换照片");
                            } else {
                                Utils.showToast(activity, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed; the user sees nothing.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 孕育状态或登录变化后刷新首页
     */
    public void onEventMainThread(RefreshHomeEvent event) {
        // A null mSwiperefresh means the view is gone, so nothing runs.
        if (mSwiperefresh != null) {
            // Takes the saved state when it is 0 to 2, otherwise keeps mState; getHomePage itself
            // still sends the prefs value.
            int state = SharedPrefsUtil.getValue(mContext, "user_state", mState);
            if (state >= 0 && state <= 2) {
                mState = state;
            }
            getHomePage();
        }
    }

    /**
     * 提醒勾选变化后刷新首页
     */
    public void onEventMainThread(RearEvent event) {
        if (mSwiperefresh != null) {
            // Reloads for any RearEvent; msg is not read.
            getHomePage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls injected views; late callbacks and event handlers check for this.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
