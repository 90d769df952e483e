/*
 * Runs the login screen, with phone-and-password login and QQ or WeChat sign-in through the Umeng
 * share SDK. Password login posts the typed credentials to the login endpoint. Social sign-in
 * first fetches the platform profile (QQ after an extra OAuth step), then posts it with locally
 * saved stage data to the register endpoint. Both responses reach mHandler as message 1. On status
 * 200 the handler stores the session in shared preferences and in the static fields of Urls, logs
 * into Hyphenate chat, posts a RefreshHomeEvent, reports the sign-in to Umeng analytics and
 * finishes. The type field carries the chosen path from the click through the listeners to the
 * handler.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.RegisterSuccessfulBean;
import com.peltebex.baomaquan.evenbus.RefreshHomeEvent;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Urls;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.Map;

import okhttp3.Call;

/**
 * The annotated fields are filled by ButterKnife.inject in onCreate and are null before that call.
 */
public class LoginActivity extends BaseActivity {
    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.tv_login)
    TextView mLogin;
    @InjectView(R.id.login_register)
    TextView mRegister;
    @InjectView(R.id.login_Forget_Password)
    TextView mForgetPassword;
    @InjectView(R.id.imB_wechatLogin)
    ImageButton mWechatLogin;
    @InjectView(R.id.imB_qqLogin)
    ImageButton mQQLogin;
    @InjectView(R.id.imB_sinaLogin)
    ImageButton mSinaLogin;
    @InjectView(R.id.split_line)
    TextView mSplitLine;
    private boolean isonclik=true;
    /**
     * Assigned in onCreate; starts both the QQ OAuth step and the profile requests for QQ and
     * WeChat.
     */
    private UMShareAPI mShareAPI;
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity, the main thread, so the UI and preference work below runs there.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is the raw response body that getLogin or getQQLogin put into the message.
            String json= (String) msg.obj;
            switch (msg.what){
                case 1:
                    // The parse exceptions of fromJson are not caught here, so a body that is not
                    // valid JSON throws out of handleMessage.
                    RegisterSuccessfulBean stateBean=new Gson().fromJson(json,RegisterSuccessfulBean.class);
                    String message = stateBean.getMessage();
                    // Any status other than 200 shows the server message and re-enables WeChat
                    // login, and no session data is stored.
                    if(stateBean.getStatus()==200){
                        RegisterSuccessfulBean.DataBean dataBean = stateBean.getData();
                        String uid = dataBean.getUid();
                        // Urls.UID and Urls.TOKEN are static, so code that reads them anywhere in
                        // the process sees the new session at once.
                        Urls.UID=uid;
                        String token = dataBean.getToken();
                        Urls.TOKEN=token;
                        String hash = dataBean.getHash();
                        // The chat login is asynchronous; the steps below go on without waiting
                        // for it.
                        initLogin(uid,hash);
                        SharedPrefsUtil.putValue(LoginActivity.this,"token",token);
                        SharedPrefsUtil.putValue(LoginActivity.this,"user_uid",uid);
                        SharedPrefsUtil.putValue(LoginActivity.this, "login_state", true);
                        SharedPrefsUtil.putValue(LoginActivity.this,"USER_PHOTO",dataBean.getAvatar32());
                        SharedPrefsUtil.putValue(LoginActivity.this,"login_hanxin_hash",hash);
                        // Integer.valueOf throws NumberFormatException for a non-numeric pregnant
                        // value. The stage picks the sub-object to save: for pregnant "1" only
                        // user_yuchanqi is written. Keys from other stages keep their old values,
                        // and a stage other than 0, 1 or 2 writes none.
                        int state=Integer.valueOf(dataBean.getPregnant());
                        SharedPrefsUtil.putValue(LoginActivity.this, "user_state", state);
                        switch (state){
                            case 0:
                                RegisterSuccessfulBean.DataBean.MenstrualBean menstrualBean=dataBean.getMenstrual();
                                SharedPrefsUtil.putValue(LoginActivity.this,"user_yuejingshijian",menstrualBean.getMenstrual_period());
                                SharedPrefsUtil.putValue(LoginActivity.this,"user_yuejingchixu",menstrualBean.getMenstruation_day());
                                SharedPrefsUtil.putValue(LoginActivity.this,"user_yuejingzhouqi",menstrualBean.getMenstrual_cycle());
                                break;
                            case 1:
                                RegisterSuccessfulBean.DataBean.ProductionBean productionBean=dataBean.getProduction();
                                SharedPrefsUtil.putValue(LoginActivity.this,"user_yuchanqi",productionBean.getPre_production_date());
                                break;
                            case 2:
                                RegisterSuccessfulBean.DataBean.BabyBean babyBean=dataBean.getBaby();
                                // Saved as an int because getQQLogin reads user_babystate back
                                // with getValue and the int default -1.
                                int babystate= Integer.valueOf(babyBean.getBaby_sex());
                                SharedPrefsUtil.putValue(LoginActivity.this,"user_babystate",babystate);
                                SharedPrefsUtil.putValue(LoginActivity.this,"user_babybirthday",babyBean.getBaby_birthday());
                                break;
                        }
                        // Subscribers of the default EventBus receive RefreshHomeEvent(1) and can
                        // reload for the signed-in user.
                        EventBus.getDefault().post(new RefreshHomeEvent(1));
                        final  Intent intent = getIntent();
                        // Result code 2 is set only when the caller put extra "key" equal to 2;
                        // otherwise the activity finishes with the default result.
                        if(intent.getIntExtra("key",0)==2){
                            setResult(2,intent);
                        }
                        // type is set by the QQ and WeChat buttons. It is cleared for a password
                        // login, so that reaches the uid-only sign-in.
                        if(type.equals("1")){
                            MobclickAgent.onProfileSignIn("QQ",uid);
                        }else if(type.equals("2")){
                            MobclickAgent.onProfileSignIn("WEIXIN",uid);
                        }else{
                            MobclickAgent.onProfileSignIn(uid);
                        }
                        finish();
                    }else{
                        mWechatLogin.setEnabled(true);
                        Utils.showToast(LoginActivity.this,message);
                    }
                    break;
            }
        }
    };

    /**
     * Logs into Hyphenate chat with the uid as user name and the hash as password. On success the
     * groups and conversations are loaded into memory; on error only a log line is written, so the
     * app login still completes.
     */
    private void initLogin(String uid, String hash) {
        EMClient.getInstance().login(uid, hash, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e("text","登陆环信成功");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.e("text","登陆环信失败"+message);
            }
        });
    }

    /**
     * ButterKnife.inject must follow setContentView, because it looks the views up in the inflated
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        mIncludeTextTv.setText("登录");
        mShareAPI=UMShareAPI.get(this);
    }
    /**
     * tv_login validates, clears type and posts the credentials. Register finishes this screen,
     * while forgot-password leaves it on the back stack. QQ runs two steps, doOauthVerify and then
     * the profile request in shouQuanAuthListener; WeChat requests the profile directly.
     */
    @OnClick({R.id.tv_login, R.id.login_register, R.id.login_Forget_Password,
            R.id.imB_qqLogin, R.id.imB_wechatLogin,R.id.include_back_iv, R.id.imB_sinaLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                if (isValid()) {
                    type="";
                    getLogin();
                }
                break;
            case R.id.login_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                finish();
                break;
            case R.id.login_Forget_Password:
                startActivity(new Intent(LoginActivity.this, RetrievePasswordActivity.class));
                break;
            case R.id.imB_qqLogin:
                type="1";
                mShareAPI.doOauthVerify(this,SHARE_MEDIA.QQ,shouQuanAuthListener);
                break;
            case R.id.imB_wechatLogin:
                // Stays disabled until a failure or cancel re-enables it, which blocks repeated
                // taps while WeChat is pending.
                mWechatLogin.setEnabled(false);
                type="2";
                mShareAPI.getPlatformInfo(this,SHARE_MEDIA.WEIXIN,umAuthListener);
                break;
            case R.id.include_back_iv:
                finish();
                break;
        }
    }

    /**
     * Sends the typed phone and password. Network errors show a toast, and only responses reach
     * mHandler.
     */
    private void getLogin() {
        // from "2" and version "1" are fixed values, sent the same way in getQQLogin.
        OkHttpUtils.post().url("https://api.appserver.example/app/user/login")
                .addParams("username",mEtPhone.getText().toString())
                .addParams("password",mEtPassword.getText().toString())
                .addParams("from","2")
                .addParams("version","1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a toast is shown; the password path disabled no button, so nothing needs
                // re-enabling.
                Utils.showToast(LoginActivity.this,"网络错误");
            }

            @Override
            public void onResponse(String response, int id) {
                // what 1 matches the only case in handleMessage; any other value would be ignored
                // there.
                Message message=new Message();
                message.what=1;
                message.obj=response;
                mHandler.sendMessage(message);
            }
        });
    }
    /**
     * Holds "" for password login, "1" for QQ and "2" for WeChat. It is set on each tap and read
     * later by umAuthListener and mHandler, so it reflects the most recent tap.
     */
    private String type="";
    /**
     * Serves both QQ and WeChat; the type parameter tells the server which platform the openid
     * belongs to. Stage data comes from preferences with defaults of -1 and "", so a user with
     * nothing saved sends pregnant "-1" and baby_sex "-1". The response takes the same handler
     * path as password login.
     */
    private void getQQLogin(String accessToken,String openid,String screen_name,String profile_image_url,String type) {
        int user_state = SharedPrefsUtil.getValue(this, "user_state", -1);
        String user_babybirthday = SharedPrefsUtil.getValue(this, "user_babybirthday", "");
        int user_babystate = SharedPrefsUtil.getValue(this, "user_babystate", -1);
        String user_yuchanqi = SharedPrefsUtil.getValue(this, "user_yuchanqi", "");
        String user_yuejingshijian = SharedPrefsUtil.getValue(this, "user_yuejingshijian", "");
        String user_yuejingchixu = SharedPrefsUtil.getValue(this, "user_yuejingchixu", "");
        String user_yuejingzhouqi = SharedPrefsUtil.getValue(this, "user_yuejingzhouqi", "");
        OkHttpUtils.post().url("https://api.appserver.example/app/user/register")
                .addParams("pregnant",user_state+"")
                .addParams("baby_birthday",user_babybirthday)
                .addParams("baby_sex",user_babystate+"")
                .addParams("pre_production_date",user_yuchanqi)
                .addParams("menstrual_period",user_yuejingshijian)
                .addParams("menstruation_day",user_yuejingchixu)
                .addParams("menstrual_cycle",user_yuejingzhouqi)
                .addParams("accessToken",accessToken)
                .addParams("iamge",profile_image_url)
                .addParams("openid",openid)
                .addParams("username",screen_name)
                .addParams("type",type)
                .addParams("from","2")
                .addParams("version","1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The WeChat button is re-enabled whichever platform made the request.
                mWechatLogin.setEnabled(true);
                Utils.showToast(LoginActivity.this,"网络错误");
            }

            @Override
            public void onResponse(String response, int id) {
                Message message=new Message();
                message.what=1;
                message.obj=response;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Checks run in order and the first failure shows a toast and returns false. Example: phone
     * "138" with password "abcdef" passes the empty and six-character password checks and fails at
     * phone length. Only a minimum length is tested, so a phone longer than 11 characters passes.
     */
    public boolean isValid() {
        String etPhone=mEtPhone.getText().toString();
        String etPass=mEtPassword.getText().toString();
        boolean valid=false;
        if(TextUtils.isEmpty(etPhone)){
            Toast.makeText(this,"手机号不能为空!",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(etPass)){
            Toast.makeText(this,"密码不能为空!",Toast.LENGTH_SHORT).show();
        }else if(etPass.length()<6){
            Toast.makeText(this,"密码至少6位!",Toast.LENGTH_SHORT).show();
        }else if(etPhone.length()<11){
            Toast.makeText(this,"手机号必须11位!",Toast.LENGTH_SHORT).show();
        }else{
            valid=true;
        }
        return valid;
    }
    /**
     * Used only for the QQ OAuth step. onComplete ignores the returned map and requests the
     * profile, which arrives in umAuthListener.
     */
    private UMAuthListener shouQuanAuthListener =new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, java.util.Map<String, String> map) {
            mShareAPI.getPlatformInfo(LoginActivity.this,SHARE_MEDIA.QQ,umAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {		 mWechatLogin.setEnabled(true);
            Toast.makeText(getApplicationContext(),"授权失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {		    mWechatLogin.setEnabled(true);
            Toast.makeText(getApplicationContext(),"授权取消",Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Receives the profile map for both QQ and WeChat.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

		@Override
		public void onComplete(SHARE_MEDIA share_media, int i, java.util.Map<String, String> map) {
			// Map.get returns null for an absent key, and that null is passed on to the register
			// request.
			String access_token = map.get("accessToken");
			String openid = map.get("openid");
			String screen_name = map.get("screen_name");
			String profile_image_url= map.get("profile_image_url");
			// When type is "" (a password login started in between), the profile is dropped and no
			// request is sent.
			if(type.equals("1")){
				getQQLogin(access_token,openid,screen_name,profile_image_url,"1");
			}else if(type.equals("2")){
				getQQLogin(access_token,openid,screen_name,profile_image_url,"2");
			}
		}

		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {		 mWechatLogin.setEnabled(true);
			Toast.makeText(getApplicationContext(),"授权失败",Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {		    mWechatLogin.setEnabled(true);
			Toast.makeText(getApplicationContext(),"授权取消",Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Passes the result on to UMShareAPI so the SDK gets the answer from the QQ or WeChat
	 * authorization screen and can call the listeners.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get( LoginActivity.this ).onActivityResult( requestCode, resultCode, data);
	}
	/**
	 * Releases the Umeng resources held for this activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UMShareAPI.get(LoginActivity.this).release();
	}
}
