/*
 * Shows the signed-in user's profile and counts on the "me" screen, or placeholder values built
 * from the locally stored pregnancy state when no token is stored. It also sends each profile
 * entry to its own activity. getData picks the path: with a token it posts to the profile endpoint
 * and the reply comes back as message 0; without one, getNotLogin posts the stored state and date
 * and the reply comes back as message 1. Both network callbacks hand their raw JSON to mHandler,
 * which parses it with Gson and fills the injected views. The data is fetched again when the
 * fragment is shown again and when an activity started for a result returns. onDestroyView drops
 * pending messages before the views are cleared.
 */
package com.peltebex.baomaquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.CoinActivity;
import com.peltebex.baomaquan.activity.ConnectionUsAvtivity;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.MePostActivity;
import com.peltebex.baomaquan.activity.WatchRecordActivity;
import com.peltebex.baomaquan.activity.me.MeCollectionActivity;
import com.peltebex.baomaquan.activity.me.MePayActivity;
import com.peltebex.baomaquan.activity.me.MeQuestionActivity;
import com.peltebex.baomaquan.activity.me.PersonalDataActivity;
import com.peltebex.baomaquan.activity.me.RecordActivity;
import com.peltebex.baomaquan.activity.me.StateMomActivity;
import com.peltebex.baomaquan.activity.me.expert.MavinMessageAvtivity;
import com.peltebex.baomaquan.activity.me.expert.MeAnswerActivity;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.me.User;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Fragment我的
 */
public class FragmentMe extends Fragment {
    /**
     * Every injected field is set by ButterKnife.inject in onCreateView and set back to null in
     * onDestroyView, so these fields can only be used between those two calls.
     */
    @InjectView(R.id.news_info)
    View mMessages;//消息
    @InjectView(R.id.me_ExpertsOwned)
    View mExpertsOwned;//专家
    @InjectView(R.id.fragment_me_setting_iv)
    TextView mSetting;//设置
    @InjectView(R.id.fragment_me_message_iv)
    ImageView mMessage;//消息
    @InjectView(R.id.fragment_me_homepage_tv)
    TextView mUserHome;//用户主页
    @InjectView(R.id.fragment_me_head_iv)
    SimpleDraweeView mHead;//头像
    @InjectView(R.id.fragment_me_name_tv)
    TextView mName;//姓名
    @InjectView(R.id.fragment_me_leve_tv)
    TextView mLeve; //等级
    @InjectView(R.id.fragment_me_body)
    TextView mState;//孕育状态
    @InjectView(R.id.state)
    TextView state;//孕育状态
    @InjectView(R.id.autograph)
    TextView mAutograph;//个性签名
    @InjectView(R.id.fragment_me_praise)
    TextView mPraise;//点赞
    @InjectView(R.id.fragment_me_interest)
    TextView mFollow;//关注
    @InjectView(R.id.fragment_me_follower)
    TextView mFans;//粉丝
    @InjectView(R.id.fragment_me_money_tv)
    TextView mRMB;//钱
    @InjectView(R.id.fragment_me_mavin_answer_tv)
    TextView mMavinAnswer;//问诊
    @InjectView(R.id.fragment_me_share_tv)
    TextView mShare;//分享
    /**
     * Nothing in this class reads it except the share click, which passes it to the listener as
     * the layout argument.
     */
    @InjectView(R.id.ll_layou)
    View ll_layou;
    private Context mContext;
    /**
     * Set from outside through setOnUMShareClick. It must be set before the share view is tapped,
     * since onClick calls it directly.
     */
    private OnUMShareClick mOnUMShareClick;//分享监听接口
    /**
     * Holds the data from the last profile reply with status 200. It stays null until such a reply
     * arrives, and it is what PersonalDataActivity receives as the UserData extra.
     */
    private User.DataBean userData;//用户信息

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * fragment. The network callbacks only post messages here, and all view updates happen inside
     * handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // ButterKnife.reset nulls mName, so a reply that arrives after the view is destroyed
            // stops here and never touches the cleared fields.
            if (mName == null) {
                return;
            }
            // msg.what is the value passed into getData (0 in every call here) or the fixed 1 from
            // getNotLogin. It picks whether the JSON is parsed as User or as PraiseStateBean; any
            // other value is ignored.
            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 0:
                    User user = gson.fromJson(result, User.class);
                    // Status 200 fills the profile, -1 sends the user to login, and any other
                    // status shows the server message as a toast.
                    switch (user.getStatus()) {
                        case 200:
                            userData = user.getData();
                            // whether_expert arrives as a string. "1" shows the expert block with
                            // the count, so expert_count 3 gives "问诊 (3)". "0" hides the block,
                            // and any other number leaves its visibility unchanged.
                            int isExpert = Integer.valueOf(userData.getWhether_expert());
                            switch (isExpert) {
                                case 0://没问诊
                                    mExpertsOwned.setVisibility(View.GONE);
                                    break;
                                case 1://问诊
                                    mExpertsOwned.setVisibility(View.VISIBLE);
                                    mMavinAnswer.setText("问诊 (" + userData.getExpert_count() + ")");
                                    break;
                            }
                            //用户头像
                            mHead.setImageURI(Uri.parse(userData.getAvatar64()));
                            //保存用户头像
                            SharedPrefsUtil.putValue(getActivity(), "USER_PHOTO", userData.getAvatar64());
                            //姓名
                            mName.setText("" + userData.getNickname());
                            //多少币
                            mRMB.setText("" + userData.getScore4());
                            //等级
                            mLeve.setText("" + userData.getTitle());
                            //孕育状态
                            mState.setText("" + userData.getPregnant_title());
                            //孕育状态
                            state.setText(Utils.getState(userData.getPregnant()));
                            //消息
                            if (userData.getNew_info().equals("0")) {
                                // A new_info of "0" hides the unread badge; any other string, such
                                // as "2", shows it.
                                mMessages.setVisibility(View.GONE);
                            } else {
                                mMessages.setVisibility(View.VISIBLE);
                            }
                            //签名
                            mAutograph.setText("" + userData.getSignature());
                            //点赞
                            mPraise.setText(userData.getCount() + "\n获赞");
                            //关注
                            mFollow.setText(userData.getFollow_count() + "\n关注");
                            //fans
                            mFans.setText(userData.getFans() + "\n粉丝");
                            break;
                        // Opens login without clearing stored preferences, unlike the -1 branch of
                        // message 1 below.
                        case -1:
                            startActivity(new Intent(mContext, LoginActivity.class));
                            break;
                        default:
                            Utils.showToast(mContext, user.getMessage());
                            break;
                    }
                    break;
                case 1:
                    // For the logged-out reply, data is a single string. setInitialization shows
                    // it as the pregnancy status text, next to the other placeholder values.
                    PraiseStateBean noLoginBean = gson.fromJson(result, PraiseStateBean.class);
                    if (noLoginBean != null) {
                        if (noLoginBean.getStatus() == 200) {
                            String data = noLoginBean.getData();
                            setInitialization(data);
                        } else if (noLoginBean.getStatus() == -1) {
                            SharedPrefsUtil.setClean(mContext);
                            startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            Utils.showToast(mContext, noLoginBean.getMessage());
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is needed for every preference read and intent here. The first read happens
        // in onActivityCreated, which runs after attach.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters on the root of fragment_me are not
        // resolved against container. inject must run before any handler message or
        // setInitialization touches the fields.
        View view = View.inflate(getActivity(), R.layout.fragment_me, null);
        //注解
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The first fetch runs once the host activity exists; by this point the views are already
        // injected.
        super.onActivityCreated(savedInstanceState);
        //请求数据
        getData("http://api.app.example/app/user/myInformation", 0);
    }

    /**
     * 请求用户数据，未登录时按孕育状态请求初始数据
     */
    private void getData(String url, final int what) {
        // An empty token means the user is logged out. In that case the stored user_state decides
        // which stored date goes with the request, with 3 as the default when nothing is stored.
        String token = SharedPrefsUtil.getValue(mContext, "token", "");
        if (token.equals("")) {
            int state = SharedPrefsUtil.getValue(mContext, "user_state", 3);
            // Only states 0, 1 and 2 send a request. For example, state 1 sends user_yuchanqi as
            // time and "1" as pregnant. The default 3, or any other value, sends nothing, so the
            // views keep whatever they showed.
            switch (state) {
                case 0://月经时间
                    String time = SharedPrefsUtil.getValue(mContext, "user_yuejingshijian", "");
                    // token is always the empty string here, since this branch only runs when it
                    // is; it is still sent as a form field.
                    getNotLogin(token, time, state + "");
                    break;
                case 1://预产期
                    String time1 = SharedPrefsUtil.getValue(mContext, "user_yuchanqi", "");
                    getNotLogin(token, time1, state + "");
                    break;
                case 2://宝宝生日
                    String time2 = SharedPrefsUtil.getValue(mContext, "user_babybirthday", "");
                    getNotLogin(token, time2, state + "");
                    break;
            }
        } else {
            // from and version are the same fixed form fields that getNotLogin sends.
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("token", token)
                    .addParams("from", "2")
                    .addParams("version", "1")
                    .build()
                    .execute(new StringCallback() {
                        // A failed request posts no message, so the screen keeps its previous
                        // values.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The caller's what is carried through, so the handler knows which
                            // bean to parse the reply into.
                            Message message = new Message();
                            message.what = what;
                            message.obj = response;
                            mHandler.sendMessage(message);
                        }
                    });
        }
    }

    /**
     * Posts the stored date and the state number as a string, for example "2" for a baby birthday.
     * The reply is always reported as what 1.
     */
    private void getNotLogin(String token, String time, String pregnant) {
        OkHttpUtils
                .post()
                .url("http://api.app.example/app/user/noLoginTime")
                .addParams("time", time)
                .addParams("pregnant", pregnant)
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * 初始数据
     */
    private void setInitialization(String data) {
        //问诊
        mExpertsOwned.setVisibility(View.GONE);
        //头像
        mHead.setImageURI(new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.mipmap.default_gril))
                .build());
        //姓名
        mName.setText("请登录");
        mRMB.setText("0");
        //等级
        mLeve.setText("LV0");
        //点赞
        mPraise.setText("0\n获赞");
        //关注
        mFollow.setText("0\n关注");
        //fans
        mFans.setText("0\n粉丝");
        //签名
        mAutograph.setText("亲,您还没有签名哦!");
        // Reads user_state again instead of taking it from getData, with the same default of 3.
        // Utils.getState gets it as a string, such as "3".
        int mStates = SharedPrefsUtil.getValue(mContext, "user_state", 3);
        state.setText(Utils.getState("" + mStates));
        // mState gets the server's text while state gets the local label, the same split as the
        // logged-in path, where pregnant_title and pregnant fill them.
        mState.setText(data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When this fragment is switched with show and hide, it gets this callback instead of a
        // resume. So the profile is fetched again each time it becomes visible.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData("http://api.app.example/app/user/myInformation", 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result, including a cancelled login, so any activity
        // started for a result triggers a fresh fetch when it returns.
        getData("http://api.app.example/app/user/myInformation", 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes queued reply messages before the fields are nulled. Replies that arrive later
        // are caught by the mName check in handleMessage.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
    }

    /**
     * Returns true when the user is not logged in, after starting LoginActivity with request code
     * 2. Callers go ahead only when it returns false.
     */
    private boolean isLogin() {
        String token = SharedPrefsUtil.getValue(mContext, "token", "");
        String uid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        // Needs both token and uid, while getData checks only token. A stored token without a uid
        // therefore still loads the profile, but every guarded click opens login.
        if (token.equals("") || uid.equals("")) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("key", 2);
            startActivityForResult(intent, 2);
            return true;

        }
        return false;
    }

    @OnClick({
            R.id.fragment_me_setting_iv, R.id.me_login, R.id.fragment_me_message_iv, R.id.fragment_me_homepage_tv, R.id.fragment_me_head_iv,//设置,登录,消息,主页,头像
            R.id.fragment_me_recharge_iv, R.id.fragment_me_mavin_answer_tv, R.id.fragment_me_mavin_answer_datum_tv, R.id.title_templates,//充值,私人问诊,问诊资料,模板
            R.id.fragment_me_coin_tv, R.id.fragment_me_consumption_tv, R.id.fragment_me_card_tv, R.id.fragment_me_answer_tv,//今日,消耗,帖子,回答
            R.id.fragment_me_live_tv, R.id.fragment_me_collection_tv, R.id.fragment_me_online_tv, R.id.fragment_me_share_tv//直播,收藏,在线,分享
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the profile editor with the cached userData and hides the unread badge right
            // away, before any refetch happens.
            case R.id.me_login: //登录
                if (!isLogin()) {//已登录
                    Intent me_login = new Intent(mContext, PersonalDataActivity.class);//个人资料
                    me_login.putExtra("UserData", userData);
                    startActivityForResult(me_login, 0);
                    mMessages.setVisibility(View.GONE);
                }
                break;
            case R.id.fragment_me_message_iv://消息
                if (!isLogin()) {//已登录
                    mMessages.setVisibility(View.GONE);
                }
                break;
            case R.id.fragment_me_head_iv://头像详情
            case R.id.fragment_me_homepage_tv://用户主页
                if (!isLogin()) {//已登录

                }
                break;
            // Works without login. It passes the stored state, default 3, so the picker can start
            // from it, and its return triggers a refetch through onActivityResult.
            case R.id.title_templates://状态
                Intent template = new Intent(mContext, StateMomActivity.class);
                //当前孕育状态
                template.putExtra("key", SharedPrefsUtil.getValue(mContext, "user_state", 3));
                startActivityForResult(template, 10);
                break;
            case R.id.fragment_me_recharge_iv://充值
                if (!isLogin()) {//已登录
                    Intent intent1 = new Intent(mContext, MePayActivity.class);
                    startActivityForResult(intent1, 0);//充值
                }
                break;
            case R.id.fragment_me_mavin_answer_tv://专家问诊
                if (!isLogin()) {//已登录
                    startActivityForResult(new Intent(mContext, MeAnswerActivity.class), 1);
                }
                break;
            case R.id.fragment_me_mavin_answer_datum_tv://个人问诊资料
                if (!isLogin()) {//已登录
                    startActivity(new Intent(mContext, MavinMessageAvtivity.class));
                }
                break;
            case R.id.fragment_me_coin_tv://今日徽币
                if (!isLogin()) {//已登录
                    startActivity(new Intent(mContext, CoinActivity.class));
                }
                break;
            case R.id.fragment_me_consumption_tv://消耗
                if (!isLogin()) {//已登录
                    Intent intent = new Intent(mContext, RecordActivity.class);
                    intent.putExtra("key", 1);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_me_card_tv://我的帖子
                if (!isLogin()) {//已登录
                    startActivity(new Intent(mContext, MePostActivity.class));
                }
                break;
            case R.id.fragment_me_answer_tv://我的回答
                if (!isLogin()) {//已登录
                    startActivity(new Intent(mContext, MeQuestionActivity.class));
                }
                break;
            case R.id.fragment_me_live_tv://观看记录
                if (!isLogin()) {//已登录
                    startActivity(new Intent(mContext, WatchRecordActivity.class));
                }
                break;
            case R.id.fragment_me_collection_tv://我的收藏
                if (!isLogin()) {//已登录
                    startActivity(new Intent(mContext, MeCollectionActivity.class));
                }
                break;
            case R.id.fragment_me_online_tv://在线联系
                // Opens the contact page with no login check; the title and page address travel as
                // extras.
                Intent i = new Intent(mContext, ConnectionUsAvtivity.class);
                i.putExtra("title", "联系我们");
                i.putExtra("url", "http://api.app.example/app/FriendsHtml/contactUs");
                startActivity(i);
                break;
            case R.id.fragment_me_share_tv://分享
                // Hands the share view and ll_layou to the listener set through setOnUMShareClick,
                // with no login check.
                mOnUMShareClick.onClick(mShare, ll_layou);
                break;
        }
    }

    /**
     * The host must call this before the share view can be tapped, since onClick calls the
     * listener directly.
     */
    public void setOnUMShareClick(OnUMShareClick onUMShareClick) {
        this.mOnUMShareClick = onUMShareClick;
    }

    //分享监听接口
    public interface OnUMShareClick {
        /**
         * view receives mShare and layout receives ll_layou, as passed in onClick.
         */
        public void onClick(View view, View layout);
    }


}
