/*
 * Shows the "me" profile screen and routes its buttons to other screens. getData runs on create,
 * on resume and after every returned activity result. With a stored token it posts to the
 * information endpoint and the reply reaches mHandler as what 0; without one it picks a stored
 * date by the stored user_state and posts to the not-logged-in endpoint, whose reply arrives as
 * what 1. mHandler parses the JSON with Gson and fills the injected views, and checkChangeState
 * sets result 987 once the state label differs from the first one seen. Most clicks first pass
 * isLogin, which opens the login screen instead when the token or uid is missing.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.me.MeCollectionActivity;
import com.peltebex.baomaquan.activity.me.MePayActivity;
import com.peltebex.baomaquan.activity.me.MeQuestionActivity;
import com.peltebex.baomaquan.activity.me.PersonalDataActivity;
import com.peltebex.baomaquan.activity.me.RecordActivity;
import com.peltebex.baomaquan.activity.me.StateMomActivity;
import com.peltebex.baomaquan.activity.me.expert.MavinMessageAvtivity;
import com.peltebex.baomaquan.activity.me.expert.MeAnswerActivity;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.me.User;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.UMShareUtils;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MeActivity extends BaseActivity {
    /**
     * Views filled by ButterKnife.inject in onCreate and nulled by ButterKnife.reset in onDestroy;
     * mHandler checks mName for null to tell whether they are still bound.
     */
    @InjectView(R.id.fragment_me_setting_iv)
    TextView mSetting;
    @InjectView(R.id.fragment_me_message_iv)
    ImageView mMessage;
    @InjectView(R.id.fragment_me_homepage_tv)
    TextView mUserHome;
    @InjectView(R.id.fragment_me_head_iv)
    SimpleDraweeView mHead;
    @InjectView(R.id.fragment_me_name_tv)
    TextView mName;
    @InjectView(R.id.fragment_me_leve_tv)
    TextView mLeve;
    @InjectView(R.id.fragment_me_body)
    TextView mState;
    @InjectView(R.id.autograph)
    TextView mAutograph;
    @InjectView(R.id.fragment_me_praise)
    TextView mPraise;
    @InjectView(R.id.fragment_me_interest)
    TextView mFollow;
    @InjectView(R.id.fragment_me_follower)
    TextView mFans;
    @InjectView(R.id.fragment_me_money_tv)
    TextView mRMB;
    @InjectView(R.id.state)
    TextView state;
    @InjectView(R.id.me_ExpertsOwned)
    View mExpertsOwned;
    @InjectView(R.id.fragment_me_mavin_answer_tv)
    TextView mMavinAnswer;
    @InjectView(R.id.news_info)
    View mMessages;
    @InjectView(R.id.fragment_me_share)
    TextView mShare;
    @InjectView(R.id.ll_layou)
    View ll_layou;
    /**
     * Profile from the last reply with status 200; it stays null until one arrives, and null is
     * what PersonalDataActivity receives if opened before that.
     */
    private User.DataBean userData;
    /**
     * First state label seen since creation; empty means none has been recorded yet (see
     * checkChangeState).
     */
    private String stateText = "";
    /**
     * Link, title and description handed to UMShareUtils.share when the share button is clicked.
     */
    private String uri = "http://api.app-host.example/app/FriendsHtml/shareDownload/shareDownload.html";
    private String title = "我正在使用#宝妈圈#生娃养娃，这段时间都靠她了！";
    private String description = "备孕、怀孕、育儿，一个也不少，贴心呵护您孕期和育儿期的每一天！百万宝妈齐聚，你也来玩吧~";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, and inject must run before getData, because
        // replies write straight into the injected views.
        setContentView(R.layout.activity_me);
        ButterKnife.inject(this);
         /*接口一：获取我的信息*/
        getData("https://api.app-host.example/app/user/myInformation", 0);
    }

    private void getData(String url, final int what) {
        String token = SharedPrefsUtil.getValue(this, "token", "");
        // An empty token counts as logged out; the url and what arguments are then unused, and the
        // reply always comes back as what 1.
        if (token.equals("")) {
            // The stored state picks which stored date to send: 0 sends user_yuejingshijian, 1
            // sends user_yuchanqi and 2 sends user_babybirthday. The default 3, or any other
            // value, sends nothing, so the views keep what they showed. Example: user_state 1
            // sends that date with pregnant "1".
            int state = SharedPrefsUtil.getValue(this, "user_state", 3);
            switch (state) {
                case 0:
                    String time = SharedPrefsUtil.getValue(this, "user_yuejingshijian", "");
                    getNotLogin(token, time, "" + state);
                    break;
                case 1:
                    time = SharedPrefsUtil.getValue(this, "user_yuchanqi", "");
                    getNotLogin(token, time, "" + state);
                    break;
                case 2:
                    time = SharedPrefsUtil.getValue(this, "user_babybirthday", "");
                    getNotLogin(token, time, "" + state);
                    break;
                default:
                    break;
            }
        } else {
            // Logged-in request: the token goes with fixed from and version values.
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("token", token)
                    .addParams("from", "2")
                    .addParams("version", "1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure only a toast is shown; the views keep their previous
                            // content and no message reaches mHandler.
                            Utils.showToast(MeActivity.this, "网络连接失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The raw body is handed over in a Message tagged with the caller's
                            // what, so parsing and view updates run in mHandler, and onDestroy can
                            // drop any that are still queued.
                            Message message = new Message();
                            message.what = what;
                            message.obj = response;
                            mHandler.sendMessage(message);
                        }
                    });
        }
    }


    /**
     * The token is always empty here, since only the logged-out branch of getData calls this; the
     * reply is tagged what 1 for the guest parse path.
     */
    private void getNotLogin(String token, String time, String pregnant) {
        OkHttpUtils
                .post()
                .url("https://api.app-host.example/app/user/noLoginTime")
                .addParams("time", time)
                .addParams("pregnant", pregnant)
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(MeActivity.this, "网络连接失败，请稍后重试");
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
     * Records the first label it is given and afterwards sets result code 987 whenever a later
     * label differs. Example: A then A leaves the result alone, while A then B sets 987, and a
     * later A does not undo it because nothing resets the result. An empty first label is not kept
     * as a baseline; the next label replaces it.
     */
    private void checkChangeState(String state) {
        if (TextUtils.isEmpty(stateText)) {
            stateText = state;
        } else {
            if (!stateText.equals(state)) {
                setResult(987);
            }
        }
    }

    /**
     * Receives each reply body in msg.obj and dispatches on msg.what: 0 for the full profile, 1
     * for the guest data.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // mName is nulled by ButterKnife.reset in onDestroy, so a reply that arrives after
            // teardown is dropped here before any view is touched.
            if (mName == null) return;
            String str = (String) msg.obj;
            switch (msg.what) {
                case 0:
                    // Gson throws on a body that is not valid JSON for User. Status 200 fills the
                    // views; any other status shows the server's message.
                    User user = new Gson().fromJson(str, User.class);
                    switch (user.getStatus()) {
                        case 200:
                            userData = user.getData();
                            // whether_expert is a numeric string: Integer.valueOf throws on
                            // anything else, and values other than 0 and 1 leave the expert area's
                            // visibility unchanged.
                            int isExpert = Integer.valueOf(userData.getWhether_expert());
                            switch (isExpert) {
                                case 0:
                                    // The view is looked up again when the field is null and only
                                    // shown or hidden when found, so this path tolerates the field
                                    // being unset.
                                    if (mExpertsOwned == null)
                                        mExpertsOwned = MeActivity.this.findViewById(R.id.me_ExpertsOwned);
                                    if (mExpertsOwned != null)
                                        mExpertsOwned.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    if (mExpertsOwned == null)
                                        mExpertsOwned = MeActivity.this.findViewById(R.id.me_ExpertsOwned);
                                    if (mExpertsOwned != null)
                                        mExpertsOwned.setVisibility(View.VISIBLE);
                                    // Example: expert_count 3 gives the text 问诊 (3).
                                    mMavinAnswer.setText("问诊" + " (" + userData.getExpert_count() + ")");
                                    break;
                            }
                            // The avatar is only loaded when non-empty, yet USER_PHOTO is written
                            // either way, so an empty or null avatar replaces the stored value.
                            if (!TextUtils.isEmpty(userData.getAvatar64())) {
                                mHead.setImageURI(Uri.parse(userData.getAvatar64()));
                            }
                            SharedPrefsUtil.putValue(MeActivity.this, "USER_PHOTO", userData.getAvatar64());
                            // Concatenating with an empty string turns a null field into the text
                            // null instead of throwing.
                            mName.setText("" + userData.getNickname());
                            mRMB.setText("" + userData.getScore4());
                            mLeve.setText("" + userData.getTitle());
                            mState.setText("" + userData.getPregnant_title());
                            // The same label drives the visible state text and the change check,
                            // so result 987 tracks what the user sees.
                            state.setText(Utils.getState(userData.getPregnant()));
                            checkChangeState(Utils.getState(userData.getPregnant())); // 状态改变
                            if (userData.getNew_info().equals("0")) {
                                mMessages.setVisibility(View.GONE);
                            } else {
                                mMessages.setVisibility(View.GONE);
                            }
                            mAutograph.setText("" + userData.getSignature());
                            // Count above label on two lines; example: count 12 shows 12 with 获赞
                            // beneath it.
                            mPraise.setText(userData.getCount() + "\n获赞");
                            mFollow.setText(userData.getFollow_count() + "\n关注");
                            mFans.setText(userData.getFans() + "\n粉丝");

                            break;
                        default:
                            Utils.showToast(MeActivity.this, user.getMessage());
                            break;
                    }
                    break;
                case 1:
                    // Guest reply: a null parse result, as Gson gives for an empty body, is
                    // skipped silently, while a status other than 200 shows the server message.
                    PraiseStateBean noLoginBean = new Gson().fromJson(str, PraiseStateBean.class);
                    if (noLoginBean != null) {
                        switch (noLoginBean.getStatus()) {
                            case 200:
                                String data = noLoginBean.getData();
                                // Status 200 resets the screen to guest placeholders and shows
                                // data as the state detail.
                                setInitialization(data);
                                break;
                            default:
                                Utils.showToast(MeActivity.this, noLoginBean.getMessage());
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Fills guest placeholders: the expert area is hidden, the default avatar is shown, counts are
     * zero and a login prompt appears. Unlike the what 0 path, setVisibility runs without a null
     * check, so me_ExpertsOwned must exist in the layout.
     */
    private void setInitialization(String data) {
        if (mExpertsOwned == null)
            mExpertsOwned = MeActivity.this.findViewById(R.id.me_ExpertsOwned);
        mExpertsOwned.setVisibility(View.GONE);
        // Builds a res-scheme URI whose path is the mipmap resource id, which Fresco's
        // SimpleDraweeView loads from the app's own resources.
        mHead.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.default_gril)).build());
        mName.setText("请登录");
        mRMB.setText("0");
        mLeve.setText("LV0");
        mPraise.setText("0\n获赞");
        mFollow.setText("0\n关注");
        mFans.setText("0\n粉丝");
        mAutograph.setText("亲,您还没有签名哦!");
        // The label comes from the stored user_state with default 3, the same value getData used
        // to choose the request.
        int mStates = SharedPrefsUtil.getValue(this, "user_state", 3);
        state.setText(Utils.getState("" + mStates));
        checkChangeState(Utils.getState("" + mStates)); // 状态改变
        mState.setText(data);
    }

    @Override
    protected void onResume() {
        // Refetches each time the screen comes to the front. On first launch this follows the
        // onCreate request, so two replies arrive and the last one handled decides the views.
        super.onResume();
       /*接口一：重新获取我的信息*/
        getData("https://api.app-host.example/app/user/myInformation", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, triggers a refetch, so changes made in a
        // started screen show up on return; the share SDK also gets the result so its own flows
        // can finish.
        super.onActivityResult(requestCode, resultCode, data);
        /*接口一：获取我的信息*/
        getData("https://api.app-host.example/app/user/myInformation", 0);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued replies are removed first and then the views are unbound; a reply still in flight
        // is later caught by the mName check in mHandler.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
    }

    /**
     * 未登录时打开登录页并返回 true，已登录返回 false
     */
    private boolean isLogin() {
        // Both a token and a user id are needed; request code 2 means that returning from login
        // lands in onActivityResult and refetches the profile.
        String token = SharedPrefsUtil.getValue(this, "token", "");
        String uid = SharedPrefsUtil.getValue(this, "user_uid", "");

        if (token.equals("") || uid.equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("key", 2);
            startActivityForResult(intent, 2);
            return true;
        }
        return false;
    }

    @OnClick({R.id.fragment_me_setting_iv, R.id.me_login, R.id.fragment_me_message_iv, R.id.fragment_me_homepage_tv, R.id.fragment_me_head_iv, R.id.fragment_me_recharge_iv,
            R.id.title_templates, R.id.fragment_me_mavin_answer_tv, R.id.fragment_me_mavin_answer_datum_tv,
            R.id.fragment_me_consumption_tv, R.id.fragment_me_card_tv, R.id.fragment_me_answer_tv, R.id.fragment_me_coin_tv,
            R.id.fragment_me_live_tv, R.id.fragment_me_collection_tv, R.id.fragment_me_share, R.id.fragment_me_online_tv,
            R.id.fragment_me_praise, R.id.fragment_me_interest, R.id.fragment_me_follower})
    public void onClick(View view) {
        // Ids listed in @OnClick without a case here (setting, praise, follow and fans) do
        // nothing. Request codes 0, 1, 2 and 10 are not told apart on return, because
        // onActivityResult just refetches.
        switch (view.getId()) {
            case R.id.fragment_me_message_iv:  // 消息提示
                // The message icon closes this screen with no transition animation.
                finish();
                overridePendingTransition(0, 0);
                mMessages.setVisibility(View.GONE);
                break;
            case R.id.fragment_me_homepage_tv:  // 个人中心
                // When logged in, these two only run the check and open nothing; when not, they
                // open the login screen.
                isLogin();
                break;
            case R.id.fragment_me_head_iv: // 头像
                isLogin();
                break;
            case R.id.me_login:
                if (!isLogin()) {
                    Intent me_login = new Intent(this, PersonalDataActivity.class);
                    // Passes userData, which is still null if no status-200 profile reply has been
                    // handled yet.
                    me_login.putExtra("UserData", userData);
                    startActivityForResult(me_login, 0);
                    mMessages.setVisibility(View.GONE);
                }
                break;
            case R.id.fragment_me_recharge_iv: // 充值
                if (!isLogin()) {
                    Intent intent = new Intent(this, MePayActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.fragment_me_mavin_answer_tv:  // 问诊
                if (!isLogin()) {
                    Intent intent = new Intent(MeActivity.this, MeAnswerActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.title_templates:
                // No login check: the stored state, default 3, goes to StateMomActivity, and
                // request code 10 brings the same refetch on return.
                Intent templates = new Intent(MeActivity.this, StateMomActivity.class);
                templates.putExtra("key", SharedPrefsUtil.getValue(this, "user_state", 3));
                startActivityForResult(templates, 10);
                break;
            case R.id.fragment_me_mavin_answer_datum_tv: // 编辑
                if (!isLogin()) {
                    Intent mavin_answer = new Intent(MeActivity.this, MavinMessageAvtivity.class);
                    startActivity(mavin_answer);
                }
                break;
            case R.id.fragment_me_coin_tv:  // 我的币
                if (!isLogin()) {
                    Intent coin = new Intent(MeActivity.this, CoinActivity.class);
                    startActivity(coin);
                }
                break;
            case R.id.fragment_me_consumption_tv: // 消费明细
                if (!isLogin()) {
                    Intent intent = new Intent(MeActivity.this, RecordActivity.class);
                    intent.putExtra("key", 1);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_me_card_tv:  // 帖子
                if (!isLogin()) {
                    Intent card = new Intent(MeActivity.this, MePostActivity.class);
                    startActivity(card);
                }
                break;
            case R.id.fragment_me_answer_tv:  // 提问
                if (!isLogin()) {
                    Intent answer = new Intent(MeActivity.this, MeQuestionActivity.class);
                    startActivity(answer);
                }
                break;
            case R.id.fragment_me_live_tv: // 观看记录
                if (!isLogin()) {
                    Intent watch = new Intent(MeActivity.this, WatchRecordActivity.class);
                    startActivity(watch);
                }
                break;
            case R.id.fragment_me_collection_tv:  // 收藏
                if (!isLogin()) {
                    Intent collection = new Intent(MeActivity.this, MeCollectionActivity.class);
                    startActivity(collection);
                }
                break;
            case R.id.fragment_me_share:  // 分享
                // Share needs no login; ll_layou is passed along with the link, title and
                // description fields.
                UMShareUtils.share(this, uri, title, description, null, null, ll_layou);
                break;
            case R.id.fragment_me_online_tv:
                // Opens the contact page in ConnectionUsAvtivity with a fixed title and URL, with
                // no login check.
                Intent i = new Intent(this, ConnectionUsAvtivity.class);
                i.putExtra("title", "联系我们");
                i.putExtra("url", "http://api.app-host.example/app/FriendsHtml/contactUs");
                startActivity(i);
                break;
        }
    }

}
