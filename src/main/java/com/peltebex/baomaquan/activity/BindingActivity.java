/*
 * Shows which of phone, QQ and WeChat are bound to the logged-in user and starts binding for those
 * that are not yet bound. On create it posts the stored uid and token to the binding endpoint. The
 * reply reaches mHandler as message 0 and is parsed into bindingBean, then drawn by setData, or on
 * status -1 it sends the user to LoginActivity. Clicking an unbound QQ or WeChat row sets type and
 * asks UMShareAPI for platform info; umAuthListener passes the returned token and openid to
 * getQQLogin, whose reply comes back as message 1 and marks the row matching type as bound. The
 * phone row opens BindingPhoneActivity for a result, and a result code of 201 marks that row
 * bound.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.me.BindingBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 帐号绑定
 */
public class BindingActivity extends BaseActivity {


    /**
     * Each of these fields is filled by BindingActivity$$ViewInjector during ButterKnife.inject in
     * onCreate, so all of them are null before that call.
     */
    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.binding_wechar_rl)
    RelativeLayout mBindingWecharRl;

    @InjectView(R.id.binding_qq_state)
    TextView mBindingQqState;
    @InjectView(R.id.binding_qq_rl)
    RelativeLayout mBindingQqRl;
    @InjectView(R.id.binding_phone_rl)
    RelativeLayout mBindingPhoneRl;
    @InjectView(R.id.binding_phone_state)
    TextView mBindingPhoneState;
    @InjectView(R.id.binding_wechat_state)
    TextView mBindingWechatState;
    /**
     * Holds whatever Gson returned for the last state reply: null before any reply arrives. The
     * click handlers read it to choose between reloading, going to login and starting a bind.
     */
    private BindingBean bindingBean;

    /**
     * Loads the binding state as soon as the views are injected. Every click handler treats a null
     * bindingBean as "not loaded" and loads it again, and sends the user to login when it has no data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        // Must follow setContentView, because the injector looks the ids up in the content view
        // and fails if any of them is missing.
        ButterKnife.inject(this);
        mIncludeTextTv.setText("帐号绑定");
        getDatas();
    }

    /**
     * Holds the platform of the pending authorization, "1" for QQ or "2" for WeChat. onClick sets
     * it before getPlatformInfo, and both umAuthListener.onComplete and message 1 read it. While
     * it is still empty, neither of their branches runs.
     */
    private String type = "";

    /**
     * Fetches which of phone, QQ and WeChat are already bound. A network error shows a toast, and
     * bindingBean stays null so the rows keep their layout text.
     */
    private void getDatas() {
        // Sends uid and token from shared preferences, falling back to empty strings when no login
        // is stored.
        OkHttpUtils
                .post()
                .url("https://api.sample.example/app/answers/binding/")
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(BindingActivity.this, "网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is handed on so that parsing and view changes happen in
                        // handleMessage, where what 0 marks a state reply.
                        Message message = new Message();
                        message.what = 0;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Built with the no-argument constructor while the activity is being created, so messages run
     * on the main thread's looper. What 0 carries a state reply and what 1 a bind reply, each as
     * the raw JSON string in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 0:
                    // The parsed bean replaces bindingBean whatever its status. For example,
                    // status 500 is stored, but it leaves the screen unchanged and shows no toast.
                    bindingBean = gson.fromJson(str, BindingBean.class);
                    if (bindingBean != null && bindingBean.getStatus() == 200) {
                        setData(bindingBean);
                    } else if (bindingBean != null && bindingBean.getStatus() == -1) {
                        Utils.showToast(BindingActivity.this, bindingBean.getMessage());
                        // On status -1 it shows the server's message, calls setClean and opens
                        // LoginActivity. This activity is not finished, so it stays on the back
                        // stack.
                        SharedPrefsUtil.setClean(BindingActivity.this);
                        startActivity(new Intent(BindingActivity.this, LoginActivity.class));
                    }
                    break;
                case 1:
                    PraiseStateBean praiseStateBean = gson.fromJson(str, PraiseStateBean.class);
                    if (praiseStateBean != null && praiseStateBean.getStatus() == 200) {
                        // type still holds the value set by the click that started this bind, so a
                        // success updates only that platform's row; bindingBean is left as it was.
                        if (type.equals("1")) {
                            mBindingQqState.setText("已绑定  ");
                            mBindingQqState.setTextColor(getResources().getColor(R.color.weixuanzhong));
                        } else if (type.equals("2")) {
                            mBindingWechatState.setTextColor(getResources().getColor(R.color.weixuanzhong));
                            mBindingWechatState.setText("已绑定  ");
                        }
                        Utils.showToast(BindingActivity.this, praiseStateBean.getMessage());
                    } else {
                        // On any non-200 reply the WeChat row is turned back on, whichever
                        // platform type names. A reply that parses to null gives no toast.
                        mBindingWecharRl.setEnabled(true);
                        if (praiseStateBean != null) {
                            Utils.showToast(BindingActivity.this, praiseStateBean.getMessage());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Each row gets the bound or unbound label and colour from whether its field in getData() is
     * empty, and TextUtils.isEmpty treats null and "" alike. For example, a mobile set with openid
     * null and openid_wx "" gives phone bound, QQ unbound and WeChat unbound. It is reached only
     * with status 200 and calls getData() without a null check.
     */
    private void setData(BindingBean bindingBean) {

        if (TextUtils.isEmpty(bindingBean.getData().getMobile())) {
            mBindingPhoneState.setText("未绑定  ");
            mBindingPhoneState.setTextColor(getResources().getColor(R.color.xuanzhong));
        } else {
            mBindingPhoneState.setText("已绑定  ");
            mBindingPhoneState.setTextColor(getResources().getColor(R.color.weixuanzhong));
        }

        if (TextUtils.isEmpty(bindingBean.getData().getOpenid())) {
            mBindingQqState.setText("未绑定  ");
            mBindingQqState.setTextColor(getResources().getColor(R.color.xuanzhong));
        } else {
            mBindingQqState.setText("已绑定  ");
            mBindingQqState.setTextColor(getResources().getColor(R.color.weixuanzhong));
        }
        if (TextUtils.isEmpty(bindingBean.getData().getOpenid_wx())) {
            mBindingWechatState.setText("未绑定  ");
            mBindingWechatState.setTextColor(getResources().getColor(R.color.xuanzhong));
        } else {
            mBindingWechatState.setText("已绑定  ");
            mBindingWechatState.setTextColor(getResources().getColor(R.color.weixuanzhong));
        }

    }


    /**
     * All four ids reach this method through the injector's listeners, so the clicked view's id
     * picks the branch.
     */
    @OnClick({R.id.include_back_iv, R.id.binding_wechar_rl, R.id.binding_qq_rl, R.id.binding_phone_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.binding_wechar_rl:
                // With no loaded state, the state is loaded again; with no data, the stored login
                // is cleared and the login screen opens instead of starting authorization.
                if (bindingBean == null) {
                    getDatas();
                } else if (bindingBean.getData() == null) {
                    SharedPrefsUtil.setClean(this);
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (TextUtils.isEmpty(bindingBean.getData().getOpenid_wx())) {
                        // Keeps the WeChat row from starting a second authorization. It is turned
                        // back on when the authorization or the bind request does not succeed.
                        mBindingWecharRl.setEnabled(false);
                        type = "2";
                        UMShareAPI mShareAPI2 = UMShareAPI.get(this);
                        mShareAPI2.getPlatformInfo(BindingActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                    }
                }

                break;
            // Same three-way check as the WeChat row, except that the QQ row stays enabled while
            // authorization runs.
            case R.id.binding_qq_rl:
                if (bindingBean == null) {
                    getDatas();
                } else if (bindingBean.getData() == null) {
                    SharedPrefsUtil.setClean(this);
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Only an empty openid starts QQ authorization; on a row that is already
                    // bound, the click does nothing.
                    if (TextUtils.isEmpty(bindingBean.getData().getOpenid())) {
                        type = "1";
                        UMShareAPI mShareAPI = UMShareAPI.get(this);
                        mShareAPI.getPlatformInfo(BindingActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                    }
                }

                break;
            case R.id.binding_phone_rl:
                if (bindingBean == null) {
                    getDatas();
                } else if (bindingBean.getData() == null) {
                    SharedPrefsUtil.setClean(this);
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Request code 200 is passed here, but onActivityResult tests only the result
                    // code, not the request code.
                    if (TextUtils.isEmpty(bindingBean.getData().getMobile())) {
                        Intent intent = new Intent(this, BindingPhoneActivity.class);
                        startActivityForResult(intent, 200);
                    }
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so UMShareAPI can complete an authorization started from this
        // activity; the phone check below runs on its own.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A result code of 201 marks the phone row bound, whichever request returned it, and
        // bindingBean is not updated.
        if (resultCode == 201) {
            mBindingPhoneState.setText("已绑定  ");
            mBindingPhoneState.setTextColor(getResources().getColor(R.color.weixuanzhong));
        }
    }

    /**
     * Receives the outcome of getPlatformInfo for both QQ and WeChat; onStart does nothing.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {


        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String accessToken = data.get("accessToken");
            String openid = data.get("openid");
            String screen_name = data.get("screen_name");
            String profile_image_url = data.get("profile_image_url");
            // The bind type sent comes from the type field, so "1" binds QQ and "2" WeChat, and
            // any other value makes no request.
            if (type.equals("1")) {
                getQQLogin(accessToken, openid, screen_name, profile_image_url, "1");
            } else if (type.equals("2")) {
                getQQLogin(accessToken, openid, screen_name, profile_image_url, "2");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // onError and onCancel both re-enable the WeChat row and show a short toast through
            // the application context.
            mBindingWecharRl.setEnabled(true);
            Toast.makeText(BindingActivity.this.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            mBindingWecharRl.setEnabled(true);
            Toast.makeText(BindingActivity.this.getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Posts the platform token and openid together with the stored uid and token. The type
     * parameter shadows the field of the same name and is the value the server receives. The reply
     * goes to mHandler as message 1. A network error re-enables the WeChat row and shows a toast
     * without reaching the handler.
     */
    private void getQQLogin(String accessToken, String openid, String screen_name, String profile_image_url, String type) {
        String token = SharedPrefsUtil.getValue(this, "token", "");
        String user_uid = SharedPrefsUtil.getValue(BindingActivity.this, "user_uid", "");

        OkHttpUtils
                .post()
                .url("https://api.sample.example/app/user/bindingQqWeiXin")
                .addParams("uid", user_uid)
                .addParams("accessToken", accessToken)
                .addParams("token", token)
                .addParams("openid", openid)
                .addParams("type", type)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mBindingWecharRl.setEnabled(true);
                        Utils.showToast(BindingActivity.this, "绑定失败");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the UMShareAPI resources held for this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }
}
