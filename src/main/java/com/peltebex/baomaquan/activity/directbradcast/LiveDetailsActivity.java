/*
 * Shows one live session (a stream, a preview or a replay) with its intro page and a paged comment
 * tab, and drives collecting, sharing, paying, entering the room and, for the host, starting the
 * stream. onCreate reads the ids, then fetches details, collected state and the first page of
 * comments in parallel. setDetails() stores mData and derives mBought; setMoney(), isHost(),
 * isPreview() and isRoom() read both to choose labels and what enterRoom() does. Paying and
 * entering share one endpoint whose response opens the player. Comments page through getReplies(),
 * which keeps only its latest response by means of mReplyGen. All form requests go through post(),
 * which adds the user and version parameters.
 */
package com.peltebex.baomaquan.activity.directbradcast;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.me.MePayActivity;
import com.peltebex.baomaquan.adapter.LiveDetailsGvAdapter;
import com.peltebex.baomaquan.adapter.LiveDetailsLvAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.DeleteInvitationBean;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.directbroadcast.CollectionStateBean;
import com.peltebex.baomaquan.bean.directbroadcast.DirectBroadcastPushBean;
import com.peltebex.baomaquan.bean.directbroadcast.LivePayStatusBean;
import com.peltebex.baomaquan.bean.directbroadcast.NewLiveDetailsBean;
import com.peltebex.baomaquan.bean.directbroadcast.NewLiveDetailsReplyBean;
import com.peltebex.baomaquan.bean.me.UserBmbBean;
import com.peltebex.baomaquan.qiniu.HWCameraStreamingActivity;
import com.peltebex.baomaquan.utils.BitmapUtil;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.UMShareUtils;
import com.peltebex.baomaquan.utils.Urls;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.ShoppingScrollview;
import com.peltebex.baomaquan.view.SwipeRefreshView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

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
 * 直播详情：介绍、互动（评论）、收藏、付费观看；主播本人在此开播
 * 由直播列表打开，extras: forum_id（直播分类 id）、sowing_id（直播 id）
 */
public class LiveDetailsActivity extends BaseActivity {

    @InjectView(R.id.live_details_iv_show)
    SimpleDraweeView mLiveDetailsIvShow;
    @InjectView(R.id.live_details_tv_state)
    TextView mLiveDetailsTvState;
    @InjectView(R.id.live_details_iv_play)
    ImageView mLiveDetailsIvPlay;
    @InjectView(R.id.live_details_tv_personnumber)
    TextView mLiveDetailsTvPersonnumber;
    @InjectView(R.id.live_details_tv_money)
    TextView mLiveDetailsTvMoney;
    @InjectView(R.id.live_details_tv_describe)
    TextView mLiveDetailsTvDescribe;
    @InjectView(R.id.live_details_tv_name)
    TextView mLiveDetailsTvName;
    @InjectView(R.id.live_details_tv_time)
    TextView mLiveDetailsTvTime;
    @InjectView(R.id.live_details_rl_zhibotime)
    RelativeLayout mLiveDetailsRlZhibotime;
    @InjectView(R.id.live_details_tv_recommend)
    TextView mLiveDetailsTvRecommend;
    @InjectView(R.id.live_details_tv_quiz)
    TextView mLiveDetailsTvQuiz;
    @InjectView(R.id.live_details_rl_jieshao2)
    LinearLayout mLiveDetailsRlJieshao2;
    @InjectView(R.id.live_details_tv_dagang)
    TextView mLiveDetailsTvDagang;
    @InjectView(R.id.live_details_tv_content)
    WebView mLiveDetailsTvContent;
    @InjectView(R.id.live_details_ll_more)
    LinearLayout mLiveDetailsLlMore;
    @InjectView(R.id.live_details_gridview)
    GridView mLiveDetailsGridview;
    @InjectView(R.id.live_details_scrollview)
    ShoppingScrollview mLiveDetailsScrollview;
    @InjectView(R.id.live_details_tv_recommend1)
    TextView mLiveDetailsTvRecommend1;
    @InjectView(R.id.live_details_tv_quiz1)
    TextView mLiveDetailsTvQuiz1;
    @InjectView(R.id.live_details_rl_jieshao1)
    RelativeLayout mLiveDetailsRlJieshao1;
    @InjectView(R.id.activity_live_details)
    RelativeLayout mActivityLiveDetails;
    @InjectView(R.id.live_details_ll_recommend)
    LinearLayout mLiveDetailsLlRecommend;
    @InjectView(R.id.live_details_listview)
    ListView mLiveDetailsListview;
    @InjectView(R.id.live_details_iv_picture)
    ImageView mLiveDetailsIvPicture;
    @InjectView(R.id.live_details_ed_text)
    EditText mLiveDetailsEdText;
    @InjectView(R.id.live_details_tv_send)
    TextView mLiveDetailsTvSend;
    @InjectView(R.id.live_details_ll_quiz)
    LinearLayout mLiveDetailsLlQuiz;
    @InjectView(R.id.live_details_ll_zhibo_back)
    LinearLayout mLiveDetailsLlZhiboBack;
    @InjectView(R.id.live_details_tv_zhibo)
    TextView mLiveDetailsTvZhibo;
    @InjectView(R.id.live_details_ll_edit)
    LinearLayout mLiveDetailsLlEdit;
    @InjectView(R.id.live_details_tv_dingshi)
    TextView mLiveDetailsTvDingshi;
    @InjectView(R.id.live_details_iv_favor)
    ImageView mLiveDetailsIvFavor;
    @InjectView(R.id.live_details_iv_share)
    ImageView mLiveDetailsIvShare;
    @InjectView(R.id.live_details_ll_tishi)
    LinearLayout mLiveDetailsLlTishi;
    @InjectView(R.id.activity_live_swipe)
    SwipeRefreshView mActivityLiveSwipe;
    @InjectView(R.id.live_details_rl_huifangtime)
    RelativeLayout mLiveDetailsRlHuifangTime;
    @InjectView(R.id.live_details_tv_huifang_time)
    TextView mLiveDetailsTvHuifangTime;
    @InjectView(R.id.live_details_plvideoview)
    StandardGSYVideoPlayer mLiveDetailsPlvideoview1;
    @InjectView(R.id.live_details_iv_back)
    ImageView mLiveDetailsIvBack;
    @InjectView(R.id.live_details_ll_more_text)
    TextView mLiveDetailsLlMoreText;

    /**
     * Request code for the single-image picker that attaches a picture to a comment.
     */
    private static final int REQUEST_PICTURE = 11;
    /**
     * The comment image is always uploaded with this content type.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Text colors for the selected and the unselected tab label, applied to both copies of the tab
     * bar.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#FF6186");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    /**
     * Used only for the multipart image upload; other requests go through OkHttpUtils via post().
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * May be absent from the intent; setDetails() fills it from the details response. It is used
     * for the details request, the share link and the category list.
     */
    private String mForumId;
    private String mSowingId;
    /**
     * Null until the first successful details response; most actions return early or check it
     * before use.
     */
    private NewLiveDetailsBean.DataBean mData;
    /**
     * Set in setDetails() and set to true after a successful payment response; it picks between
     * paying directly and checking the balance first.
     */
    private boolean mBought; //已购买（或主播本人、免费）
    private boolean mCollected; //已收藏
    /**
     * Load-more and the empty-comments tip act only while this is true.
     */
    private boolean mQuizTab; //当前是互动页
    /**
     * One-based comment page; raised before a load-more request and lowered again if that request
     * fails.
     */
    private int page = 1;
    /**
     * Set while a comment request is in flight, so scrolling does not start a second load.
     */
    private boolean loading = false;
    /**
     * Set when a page comes back empty or unsuccessful, which stops load-more until a refresh or a
     * new comment resets it.
     */
    private boolean noMore = false;
    /**
     * Each getReplies() call raises it and captures the new value; a response whose value is no
     * longer current is dropped, so a late page cannot overwrite a newer refresh.
     */
    private int mReplyGen; //评论请求序号，只处理最新一次请求的结果
    /**
     * All loaded comment pages in order; cleared when a page-1 response arrives.
     */
    private final ArrayList<NewLiveDetailsReplyBean.DataBean> mReplies = new ArrayList<>();
    private LiveDetailsLvAdapter mLvAdapter;
    private PopupWindow mPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_details);
        ButterKnife.inject(this);
        mForumId = getIntent().getStringExtra("forum_id");
        mSowingId = getIntent().getStringExtra("sowing_id");
        // Without sowing_id none of the requests can name the session, so the screen closes at
        // once.
        if (TextUtils.isEmpty(mSowingId)) {
            Utils.showToast(this, "直播信息异常");
            finish();
            return;
        }
        // initView() must come first: the comment callback calls mLvAdapter, which is created
        // there.
        initView();
        getDetails();
        getCollectionStatus();
        getReplies();
    }

    private void initView() {
        mLiveDetailsPlvideoview1.setVisibility(View.GONE);
        mLiveDetailsRlJieshao1.setVisibility(View.GONE);
        mLiveDetailsLlMore.setVisibility(View.GONE);
        mLiveDetailsTvDingshi.setVisibility(View.GONE);
        mLvAdapter = new LiveDetailsLvAdapter(this);
        mLiveDetailsListview.setAdapter(mLvAdapter);
        // The intro HTML is shown with JavaScript off.
        mLiveDetailsTvContent.getSettings().setJavaScriptEnabled(false);
        // Opens on the intro tab, which also sets the tab colors and hides the comment editor.
        selectTab(false);
        // 点封面与底部按钮一样：进入直播间/看回放
        mLiveDetailsIvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterRoom();
            }
        });
        mActivityLiveSwipe.setColorSchemeResources(R.color.babyM_Topic);
        mActivityLiveSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the details and restarts comments from page 1; the new getReplies() call
                // supersedes any page still loading.
                getDetails();
                page = 1;
                noMore = false;
                getReplies();
            }
        });
        // 标签栏滚出屏幕后显示顶部悬浮的那一份；互动页滑到底加载更多评论
        mLiveDetailsScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Shows the pinned copy of the tab bar once scrolling passes the in-page one; with
                // its top at 600 and scrollY 620 it appears. The getTop() > 0 test keeps it hidden
                // before layout.
                mLiveDetailsRlJieshao1.setVisibility(scrollY >= mLiveDetailsRlJieshao2.getTop() && mLiveDetailsRlJieshao2.getTop() > 0
                        ? View.VISIBLE : View.GONE);
                // Bottom is reached when the viewport bottom meets the content height, for example
                // scrollY 1800 plus height 1000 against content 2800.
                View child = ((ViewGroup) v).getChildAt(0);
                if (mQuizTab && child != null && scrollY + v.getHeight() >= child.getHeight() && !loading && !noMore) {
                    // The page is raised before the request; onError lowers it again.
                    page++;
                    getReplies();
                }
            }
        });
        mLiveDetailsGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid only gets an adapter in setDetails(), so mData is set by the time an
                // item can be tapped, and the position indexes the same list.
                NewLiveDetailsBean.DataBean.MoreBean more = mData.getMore().get(position);
                // A new instance of this screen opens for the chosen session and this one stays on
                // the back stack.
                Intent intent = new Intent(LiveDetailsActivity.this, LiveDetailsActivity.class);
                intent.putExtra("forum_id", more.getClass_id());
                intent.putExtra("sowing_id", more.getId());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.live_details_tv_recommend, R.id.live_details_tv_quiz, R.id.live_details_tv_recommend1,
            R.id.live_details_tv_quiz1, R.id.live_details_iv_picture, R.id.live_details_tv_send,
            R.id.live_details_ll_zhibo_back, R.id.live_details_tv_dingshi, R.id.live_details_iv_favor,
            R.id.live_details_iv_share, R.id.live_details_iv_back, R.id.live_details_rl_jijiang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_details_iv_back:
                finish();
                break;
            case R.id.live_details_tv_recommend:
            case R.id.live_details_tv_recommend1:
                selectTab(false);
                break;
            case R.id.live_details_tv_quiz:
            case R.id.live_details_tv_quiz1:
                selectTab(true);
                break;
            case R.id.live_details_ll_zhibo_back:
                enterRoom();
                break;
            case R.id.live_details_tv_dingshi:
            case R.id.live_details_iv_favor:
                toggleCollection();
                break;
            case R.id.live_details_iv_share:
                share();
                break;
            case R.id.live_details_tv_send:
                // Text-only comments send an empty attachment id; image comments go through
                // pickPicture() and upLoadImg().
                if (checkLogin()) {
                    String text = mLiveDetailsEdText.getText().toString().trim();
                    if (text.length() == 0) {
                        Utils.showToast(this, "亲,您还没写内容呦!");
                    } else {
                        addReply(text, "");
                    }
                }
                break;
            case R.id.live_details_iv_picture:
                if (checkLogin()) {
                    pickPicture();
                }
                break;
            case R.id.live_details_rl_jijiang:
                // 同一分类的更多直播
                if (!TextUtils.isEmpty(mForumId)) {
                    Intent intent = new Intent(this, LiveSubclassificationActivity.class);
                    intent.putExtra("mid", mForumId);
                    intent.putExtra("title", mData != null ? mData.getClass_name() : "");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 切换介绍/互动页
     *
     * @param quiz true 为互动页
     */
    private void selectTab(boolean quiz) {
        mQuizTab = quiz;
        mLiveDetailsLlRecommend.setVisibility(quiz ? View.GONE : View.VISIBLE);
        mLiveDetailsLlQuiz.setVisibility(quiz ? View.VISIBLE : View.GONE);
        mLiveDetailsLlEdit.setVisibility(quiz ? View.VISIBLE : View.GONE);
        // On the comment tab the bottom action button makes room for the comment editor.
        mLiveDetailsLlZhiboBack.setVisibility(quiz ? View.GONE : View.VISIBLE);
        mLiveDetailsTvRecommend.setTextColor(quiz ? COLOR_NORMAL : COLOR_SELECTED);
        mLiveDetailsTvRecommend1.setTextColor(quiz ? COLOR_NORMAL : COLOR_SELECTED);
        mLiveDetailsTvQuiz.setTextColor(quiz ? COLOR_SELECTED : COLOR_NORMAL);
        mLiveDetailsTvQuiz1.setTextColor(quiz ? COLOR_SELECTED : COLOR_NORMAL);
        showTip();
    }

    private void showTip() {
        // The "no comments" tip is shown only on the comment tab with an empty list; it is called
        // again after each comment page loads.
        mLiveDetailsLlTishi.setVisibility(mQuizTab && mReplies.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false after opening the login screen, so callers just stop.
     */
    private boolean checkLogin() {
        if (!SharedPrefsUtil.getValue(this, "login_state", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Preview means type "2" that is not on demand; for it the main button only shows a wait
     * message and the reminder button is shown.
     */
    private boolean isPreview() {
        return mData != null && "2".equals(mData.getType()) && !"1".equals(mData.getDemand());
    }

    /** 当前用户是这场直播（未结束、非点播）的主播：底部按钮开播 */
    private boolean isHost() {
        // Host mode needs anchor_status "1", not on demand, and type "1" or "2"; the main button
        // then starts streaming instead of paying.
        return mData != null && "1".equals(mData.getAnchor_status()) && !"1".equals(mData.getDemand())
                && ("1".equals(mData.getType()) || "2".equals(mData.getType()));
    }

    /**
     * 获取直播详情
     */
    private void getDetails() {
        // forum_id is sent as an empty string when the intent gave none.
        post(Urls.NEWLIVEDETAILS)
                .addParams("sowing_id", mSowingId)
                .addParams("forum_id", mForumId == null ? "" : mForumId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mActivityLiveSwipe.setRefreshing(false);
                        Utils.showToast(LiveDetailsActivity.this, "获取数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stops the pull-to-refresh spinner on both the success and the error
                        // path.
                        mActivityLiveSwipe.setRefreshing(false);
                        NewLiveDetailsBean bean = new Gson().fromJson(response, NewLiveDetailsBean.class);
                        if (bean != null && bean.getStatus() == 200 && bean.getData() != null) {
                            setDetails(bean.getData());
                        } else if (bean != null) {
                            Utils.showToast(LiveDetailsActivity.this, bean.getMessage());
                        }
                    }
                });
    }

    private void setDetails(NewLiveDetailsBean.DataBean data) {
        mData = data;
        // Fills the category id only when the intent gave none, so an id from the intent always
        // wins.
        if (TextUtils.isEmpty(mForumId)) {
            mForumId = data.getClass_id();
        }
        if (!TextUtils.isEmpty(data.getImage())) {
            mLiveDetailsIvShow.setImageURI(Uri.parse(data.getImage()));
        }
        mLiveDetailsTvDescribe.setText(data.getTitle());
        if (data.getUser() != null) {
            mLiveDetailsTvName.setText(data.getUser().getNickname());
        }
        mLiveDetailsTvPersonnumber.setText(data.getView_count() + "人");
        // Counts as bought when charge is anything other than "0", when purchase_status is "1", or
        // when this user is the anchor; charge "0" with both flags "0" gives false.
        mBought = !"0".equals(data.getCharge()) || "1".equals(data.getPurchase_status())
                || "1".equals(data.getAnchor_status());
        // setMoney() reads mBought and mData, so it must run after both are set here.
        setMoney();
        String time = data.getCreate_time() + "-" + data.getEnd_time();
        // Checks go in this order: on demand first, then type "1" live, type "2" preview, and any
        // other type is treated as a replay.
        if ("1".equals(data.getDemand())) {
            // 点播视频
            mLiveDetailsTvState.setText("视频");
            mLiveDetailsRlZhibotime.setVisibility(View.GONE);
            mLiveDetailsRlHuifangTime.setVisibility(View.VISIBLE);
            mLiveDetailsTvHuifangTime.setText(data.getCreate_time());
            mLiveDetailsIvPlay.setVisibility(View.VISIBLE);
        } else if ("1".equals(data.getType())) {
            mLiveDetailsTvState.setText("直播中");
            mLiveDetailsRlZhibotime.setVisibility(View.VISIBLE);
            mLiveDetailsRlHuifangTime.setVisibility(View.GONE);
            mLiveDetailsTvTime.setText(time);
            mLiveDetailsIvPlay.setVisibility(View.VISIBLE);
        } else if ("2".equals(data.getType())) {
            mLiveDetailsTvState.setText("预告");
            mLiveDetailsRlZhibotime.setVisibility(View.VISIBLE);
            mLiveDetailsRlHuifangTime.setVisibility(View.GONE);
            mLiveDetailsTvTime.setText(time);
            mLiveDetailsIvPlay.setVisibility(View.GONE);
        } else {
            mLiveDetailsTvState.setText("回放");
            mLiveDetailsRlZhibotime.setVisibility(View.GONE);
            mLiveDetailsRlHuifangTime.setVisibility(View.VISIBLE);
            mLiveDetailsTvHuifangTime.setText(time);
            mLiveDetailsIvPlay.setVisibility(View.VISIBLE);
        }
        mLiveDetailsTvDingshi.setVisibility(isPreview() ? View.VISIBLE : View.GONE);
        // Reapplies the collected state, which may have been set by a status response that came in
        // earlier.
        setCollectView();
        mLiveDetailsTvDagang.setText(data.getOutline());
        // A null base URL with the HTML inline; a null content becomes an empty page rather than
        // keeping the old text.
        mLiveDetailsTvContent.loadDataWithBaseURL(null, data.getContent() == null ? "" : data.getContent(),
                "text/html", "utf-8", null);
        // 更多直播：网格固定显示5个
        List<NewLiveDetailsBean.DataBean.MoreBean> more = data.getMore();
        // The "more" section is shown only with at least five items; with fewer it stays hidden.
        if (more != null && more.size() >= 5) {
            mLiveDetailsLlMore.setVisibility(View.VISIBLE);
            mLiveDetailsLlMoreText.setText("更多" + (data.getClass_name() == null ? "" : data.getClass_name()));
            mLiveDetailsGridview.setAdapter(new LiveDetailsGvAdapter(this, more));
        } else {
            mLiveDetailsLlMore.setVisibility(View.GONE);
        }
    }

    /**
     * 价格与底部按钮文字
     */
    private void setMoney() {
        if (mData == null) {
            return;
        }
        // Charge other than "0" shows the free label; with charge "0" the label is "purchased"
        // when mBought holds, and the price otherwise.
        if (!"0".equals(mData.getCharge())) {
            mLiveDetailsTvMoney.setText("免费");
        } else if (mBought) {
            mLiveDetailsTvMoney.setText("已购买");
        } else {
            mLiveDetailsTvMoney.setText(mData.getPrice() + "宝妈币");
        }
        // Button text precedence: host, then preview, then not bought, then live, then replay,
        // matching the branches in enterRoom().
        if (isHost()) {
            mLiveDetailsTvZhibo.setText("开始直播");
        } else if (isPreview()) {
            mLiveDetailsTvZhibo.setText("直播未开始");
        } else if (!mBought) {
            mLiveDetailsTvZhibo.setText("支付" + mData.getPrice() + "宝妈币观看");
        } else if ("1".equals(mData.getType()) && !"1".equals(mData.getDemand())) {
            mLiveDetailsTvZhibo.setText("进入直播间");
        } else {
            mLiveDetailsTvZhibo.setText("观看回放");
        }
    }

    /**
     * 进入直播间或看回放；付费且未购买的先支付
     */
    private void enterRoom() {
        // Taps before the details arrive do nothing.
        if (mData == null) {
            return;
        }
        if (isHost()) {
            if (checkLogin()) {
                startLive();
            }
            return;
        }
        if (isPreview()) {
            Utils.showToast(this, "直播还未开始，请耐心等待");
            return;
        }
        if (!checkLogin()) {
            return;
        }
        // With mBought the payment endpoint is called at once to get the play address; otherwise
        // the balance is fetched first so the pay popup can show it.
        if (mBought) {
            livePayment();
        } else {
            getUserBmb();
        }
    }

    /**
     * 查询宝妈币余额，再弹出支付框
     */
    private void getUserBmb() {
        post(Urls.USER_GETUSERBMB)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(LiveDetailsActivity.this, "获取数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UserBmbBean userBmbBean = new Gson().fromJson(response, UserBmbBean.class);
                        if (userBmbBean == null) {
                            return;
                        }
                        // Status 200 with data opens the pay popup; -1 sends the user to login;
                        // any other status shows the server message.
                        if (userBmbBean.getStatus() == 200 && userBmbBean.getData() != null) {
                            showPayPop(userBmbBean);
                        } else if (userBmbBean.getStatus() == -1) {
                            toLogin(userBmbBean.getMessage());
                        } else {
                            Utils.showToast(LiveDetailsActivity.this, userBmbBean.getMessage());
                        }
                    }
                });
    }

    private void showPayPop(UserBmbBean userBmbBean) {
        // A new popup each time; mPop keeps the latest one so onDestroy can close it.
        View view = View.inflate(this, R.layout.voice_pop, null);
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView willPay = (TextView) view.findViewById(R.id.Voice_pop_WillPay);
        willPay.setText((isRoom() ? "进入直播室需支付" : "精彩回放直播需支付") + mData.getPrice() + "宝妈币");
        String bmb = userBmbBean.getData().getBmb();
        // Balance and price both go through parseFloat, so unreadable values count as 0: balance
        // "12.5" against price "10" is enough, and a missing price always is.
        float balance = parseFloat(bmb);
        final boolean enough = balance >= parseFloat(mData.getPrice());
        TextView popYes = (TextView) view.findViewById(R.id.Voice_pop_Yes);
        popYes.setText(enough ? "支付" : "去充值");
        TextView rate = (TextView) view.findViewById(R.id.Voice_pop_rate);
        rate.setText("当前余额:" + bmb + "宝妈币");
        View backGround = view.findViewById(R.id.pop_card_backgroud);
        backGround.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Alpha 80 out of 255 gives a translucent black dim behind the dialog.
        backGround.getBackground().setAlpha(80);
        view.findViewById(R.id.Voice_pop_No).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        popYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                // With enough balance it pays and enters; otherwise it opens the recharge screen,
                // and the user has to tap enter again afterwards.
                if (enough) {
                    livePayment();
                } else {
                    startActivity(new Intent(LiveDetailsActivity.this, MePayActivity.class));
                }
            }
        });
        mPop.setOutsideTouchable(true);
        mPop.showAtLocation(mActivityLiveDetails, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Any failure, including null or blank input, gives 0 instead of an exception.
     */
    private static float parseFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 正在直播（非回放、非点播） */
    private boolean isRoom() {
        // Reads mData without a null check; its callers reach it only after enterRoom() has
        // checked mData.
        return "1".equals(mData.getType()) && !"1".equals(mData.getDemand());
    }

    /**
     * 支付（免费或已购买时直接取播放地址）并进入直播间
     */
    private void livePayment() {
        // One endpoint serves both charging and fetching the play address; the current charge
        // value is sent along with the session id.
        post(Urls.PAY_LIVEPAYMENT)
                .addParams("sowing_id", mSowingId)
                .addParams("charge", mData.getCharge() == null ? "" : mData.getCharge())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(LiveDetailsActivity.this, "获取数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LivePayStatusBean payBean = new Gson().fromJson(response, LivePayStatusBean.class);
                        if (payBean == null) {
                            return;
                        }
                        switch (payBean.getStatus()) {
                            case 200:
                                // On success the session is marked bought and the labels refreshed
                                // before the room opens, so returning here shows the bought state.
                                mBought = true;
                                setMoney();
                                openRoom(payBean.getData());
                                break;
                            case -1:
                                toLogin(payBean.getMessage());
                                break;
                            default:
                                Utils.showToast(LiveDetailsActivity.this, payBean.getMessage());
                                break;
                        }
                    }
                });
    }

    private void openRoom(LivePayStatusBean.DataBean pay) {
        // A success response with no data opens nothing.
        if (pay == null) {
            return;
        }
        Intent intent = new Intent(this, PlayingRoomActivity.class);
        intent.putExtra("pull", pay.getAddress());
        // Tag 1 marks a running live stream and 3 anything else, such as a replay or on-demand
        // video.
        intent.putExtra("tag", isRoom() ? 1 : 3);
        intent.putExtra("expert_id", pay.getExpert_id());
        intent.putExtra("chatroom_id", pay.getChatroom_id());
        intent.putExtra("nickname", pay.getNickname());
        intent.putExtra("nickname_user", pay.getNickname_user());
        intent.putExtra("avatar128", pay.getAvatar128());
        intent.putExtra("title", mData.getTitle());
        intent.putExtra("sowing_id", mSowingId);
        intent.putExtra("view_count", pay.getView_count());
        // 画面方向：0 横屏，1 竖屏
        intent.putExtra("anyway", TextUtils.isEmpty(mData.getAnyway()) ? "1" : mData.getAnyway());
        startActivity(intent);
    }

    /**
     * 主播开播：取推流地址，进入推流页
     */
    private void startLive() {
        // Only host mode reaches this; the response carries the publish URL and room data for the
        // streaming screen.
        post(Urls.QINIUDIRECTSEEDING_RETURNPUSHFLOW)
                .addParams("sowing_id", mSowingId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(LiveDetailsActivity.this, "获取数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DirectBroadcastPushBean pushBean = new Gson().fromJson(response, DirectBroadcastPushBean.class);
                        if (pushBean == null) {
                            return;
                        }
                        if (pushBean.getStatus() == 200 && pushBean.getData() != null) {
                            DirectBroadcastPushBean.DataBean data = pushBean.getData();
                            Intent intent = new Intent(LiveDetailsActivity.this, HWCameraStreamingActivity.class);
                            intent.putExtra("chatroom_id", data.getChatroom_id());
                            intent.putExtra("nickname", data.getNickname());
                            intent.putExtra("push", data.getPublish_url());
                            intent.putExtra("view_count", data.getView_count());
                            intent.putExtra("title", data.getTitle());
                            intent.putExtra("user_photo", data.getUser_photo());
                            // 画面方向：0 横屏，1 竖屏
                            intent.putExtra("anyway", TextUtils.isEmpty(data.getAnyway()) ? "1" : data.getAnyway());
                            startActivity(intent);
                        } else if (pushBean.getStatus() == -1) {
                            toLogin(pushBean.getMessage());
                        } else {
                            Utils.showToast(LiveDetailsActivity.this, pushBean.getMessage());
                        }
                    }
                });
    }

    private void toLogin(String message) {
        // Shows the server message, clears all stored preferences and opens login, leaving this
        // screen open underneath.
        Utils.showToast(this, message);
        SharedPrefsUtil.setClean(this);
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * 是否已收藏
     */
    private void getCollectionStatus() {
        // Errors are ignored, so the icon stays in its not-collected state.
        post(Urls.DIRECTSEEDING_COLLECTIONSTATUS)
                .addParams("sowing_id", mSowingId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CollectionStateBean bean = new Gson().fromJson(response, CollectionStateBean.class);
                        if (bean != null && bean.getStatus() == 200) {
                            // Only a data value of "1" counts as collected.
                            mCollected = "1".equals(bean.getData());
                            setCollectView();
                        }
                    }
                });
    }

    private void setCollectView() {
        mLiveDetailsIvFavor.setImageResource(mCollected ? R.mipmap.favor_fill_light : R.mipmap.favor_light);
        // The reminder button on a preview uses the same collected state as the favorite icon, so
        // both toggle together.
        mLiveDetailsTvDingshi.setText(mCollected ? "已设提醒" : "开播提醒");
    }

    /**
     * 收藏/取消收藏
     */
    private void toggleCollection() {
        if (!checkLogin()) {
            return;
        }
        // The target state is captured first and applied only on status 200, so a failed call
        // leaves the icon as it was.
        final boolean collect = !mCollected;
        post(collect ? Urls.DIRECTSEEDING_LIVECOLLECTION : Urls.DIRECTSEEDING_UNLIVECOLLECTION)
                .addParams("sowing_id", mSowingId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(LiveDetailsActivity.this, "操作失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PraiseStateBean bean = new Gson().fromJson(response, PraiseStateBean.class);
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            mCollected = collect;
                            setCollectView();
                        } else if (bean.getStatus() == -1) {
                            toLogin(bean.getMessage());
                            return;
                        }
                        // The server message is shown after success and for other statuses, but
                        // not after the -1 login redirect.
                        Utils.showToast(LiveDetailsActivity.this, bean.getMessage());
                    }
                });
    }

    private void share() {
        if (mData == null) {
            return;
        }
        // Share link built from the session and category ids plus a fixed type segment of 1.
        String uri = Urls.INITIALSTATE + "/FriendsHtml/liveDetails/sowing_id/" + mSowingId + "/forum_id/" + mForumId + "/type/1";
        UMShareUtils.share(this, uri, mData.getTitle() + "-宝妈圈APP", mData.getOutline(), mData.getImage(),
                mSowingId, mActivityLiveDetails);
    }

    /**
     * 获取互动评论（当前页）
     */
    private void getReplies() {
        loading = true;
        final int requestPage = page;
        // Captures this request's generation; the callbacks compare it with mReplyGen to drop
        // stale responses.
        final int gen = ++mReplyGen;
        post(Urls.NEWLIVEDETAILSREPLY)
                .addParams("sowing_id", mSowingId)
                .addParams("page", String.valueOf(requestPage))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A superseded request changes nothing, not even loading, which the newer
                        // request owns.
                        if (gen != mReplyGen) {
                            return;
                        }
                        loading = false;
                        // Undoes the earlier page++ so the next scroll retries the same page; page
                        // 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (gen != mReplyGen) {
                            return;
                        }
                        loading = false;
                        NewLiveDetailsReplyBean bean = new Gson().fromJson(response, NewLiveDetailsReplyBean.class);
                        // A page-1 response clears the list first, so a refresh or new comment
                        // replaces the old pages rather than adding to them.
                        if (requestPage == 1) {
                            mReplies.clear();
                        }
                        if (bean != null && bean.getStatus() == 200 && bean.getData() != null && bean.getData().size() > 0) {
                            mReplies.addAll(bean.getData());
                        } else {
                            // An empty page, a non-200 status or a body that does not parse all
                            // stop further paging.
                            noMore = true;
                        }
                        // The adapter always gets the whole list, not just the new page.
                        mLvAdapter.setDatas(mReplies);
                        showTip();
                    }
                });
    }

    /**
     * 发表评论
     *
     * @param content  文字
     * @param attachId 配图上传后的 id，没有图为空
     */
    private void addReply(String content, String attachId) {
        // The send button stays disabled until the request ends, which blocks duplicate comments.
        mLiveDetailsTvSend.setEnabled(false);
        post(Urls.NEWLIVEDETAILSADDREPLY)
                .addParams("sowing_id", mSowingId)
                .addParams("content", content)
                .addParams("attach_ids", attachId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Closes the loading dialog that upLoadImg() opens for image comments;
                        // text-only sends reach this too.
                        dissmissDialog();
                        mLiveDetailsTvSend.setEnabled(true);
                        Utils.showToast(LiveDetailsActivity.this, "发送失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        mLiveDetailsTvSend.setEnabled(true);
                        DeleteInvitationBean bean = new Gson().fromJson(response, DeleteInvitationBean.class);
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // After a comment is posted the input is cleared and comments reload
                            // from page 1 so the new one appears.
                            mLiveDetailsEdText.setText("");
                            page = 1;
                            noMore = false;
                            getReplies();
                        } else if (bean.getStatus() == -1) {
                            toLogin(bean.getMessage());
                        } else {
                            Utils.showToast(LiveDetailsActivity.this, bean.getMessage());
                        }
                    }
                });
    }

    private void pickPicture() {
        boolean camera = checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean read = checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!camera || !read) {
            Utils.showToast(this, "请开启相机和读写存储权限");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return;
        }
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // Single mode with a maximum of one: each comment carries at most one picture.
        intent.setSelectModel(SelectModel.SINGLE);
        intent.setShowCarema(true);
        intent.setMaxTotal(1);
        ImageConfig config = new ImageConfig();
        config.minHeight = 400;
        config.minWidth = 400;
        config.mimeType = new String[]{"image/jpeg", "image/png"};
        config.minSize = 1000L;
        intent.setImageConfig(config);
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picture request is handled; cancelled or empty results do nothing.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() > 0) {
                upLoadImg(paths.get(0));
            }
        }
    }

    /**
     * 上传评论配图，成功后连同输入框的文字一起发表
     */
    private void upLoadImg(String path) {
        // Decoding and writing the file happen on the UI thread, before the loading dialog is
        // shown.
        File file = BitmapUtil.bitmapToFile(BitmapUtil.decodeSampledBitmapFromFile(path, 500, 500), path);
        if (file == null) {
            Utils.showToast(this, "获取图片失败");
            return;
        }
        // The dialog stays up through the upload and the comment send; addReply() or the failure
        // paths close it.
        showLoadingDialog();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("img", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file))
                .addFormDataPart("token", SharedPrefsUtil.getValue(this, "token", ""))
                .build();
        Request request = new Request.Builder()
                .url(Urls.INITIALSTATE + "/answers/questionsImg")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissDialog();
                        Utils.showToast(LiveDetailsActivity.this, "图片上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // Stays 0 when the body is not JSON or "data" is missing, which leads to the
                // failure branch below.
                int imgId = 0;
                try {
                    imgId = new JSONObject(json).optInt("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final int id = imgId;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (id > 0) {
                            // Uses the input text as it is when the upload finishes, which may be
                            // empty; the comment is then sent with the image only.
                            addReply(mLiveDetailsEdText.getText().toString().trim(), String.valueOf(id));
                        } else {
                            dissmissDialog();
                            Utils.showToast(LiveDetailsActivity.this, "图片上传失败");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a pay popup that is still showing, so it does not outlive this activity's window.
        if (mPop != null) {
            mPop.dismiss();
        }
    }

    /**
     * 本页的请求都带上用户和版本参数
     */
    private PostFormBuilder post(String url) {
        // Returns an unbuilt builder so callers can add their own parameters before build(); uid
        // and token are read from preferences on each call.
        return OkHttpUtils.post()
                .url(url)
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1");
    }
}
