/*
 * Registers a new account by phone, SMS code, nickname and password, then stores the returned
 * session and profile locally. Taps arrive in onClick, which validates input and fires one of two
 * OkHttp form posts. Each response is posted to mHandler with a code, 1 for the SMS request and 2
 * for registration, so parsing and UI work run on the main thread. On a status of 200, the handler
 * saves the uid and token both in Urls and in SharedPrefsUtil. It then logs in to the chat client
 * and closes the screen. The flag field, toggled by the checkbox, gates registration in isValid.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.RegisterSuccessfulBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Urls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.et_name_reg)
    EditText mEtNameReg;//昵称
    @InjectView(R.id.et_phone_reg)
    EditText mEtPhoneReg;//手机号
    @InjectView(R.id.et_password_reg)
    EditText mEtPasswordReg;//密码
    @InjectView(R.id.et_VCode_reg)
    EditText mEtVCodeReg;//验证码
    @InjectView(R.id.but_VCode_reg)
    TextView mButVCodeReg;//获取验证码
    @InjectView(R.id.tv_register)
    TextView mTvRegister;//注册
    @InjectView(R.id.tv_Login)
    TextView mTvLogin;//已有账号登录
    /**
     * A 60-second countdown that locks the "get code" button after each SMS request.
     */
    private TimeCount mTime;
    @InjectView(R.id.iv_nike)
    ImageView iv_nike;//同意条款勾选
    /**
     * True means the terms are accepted; it starts true, each checkbox tap flips it, and isValid
     * rejects registration while it is false.
     */
    private boolean flag = true;
    @InjectView(R.id.tv_text)
    TextView tv_text;//已阅读并接受《宝妈圈用户注册条款》
    /**
     * Bridges network callbacks to the UI thread; msg.what selects the bean type used to parse
     * msg.obj, and any other code falls through without action.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            switch (msg.what){
                case 1:
                    // 手机验证码发送
                    PraiseStateBean praiseStateBean = new Gson().fromJson(json, PraiseStateBean.class);
                    String message = praiseStateBean.getMessage();
                    Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // 手机注册
                    RegisterSuccessfulBean registerSuccessfulBean = new Gson().fromJson(json, RegisterSuccessfulBean.class);
                    String message1 = registerSuccessfulBean.getMessage();
                    int status = registerSuccessfulBean.getStatus();
                    // Only status 200 stores anything; any other status just shows the server's
                    // message and leaves the screen open.
                    if (status == 200) {
                        RegisterSuccessfulBean.DataBean data = registerSuccessfulBean.getData();
                        String uid = data.getUid();
                        // Urls.UID and Urls.TOKEN are static, so the new session is visible
                        // app-wide before the prefs writes below.
                        Urls.UID=uid;
                        String token = data.getToken();
                        Urls.TOKEN=token;
                        String hash = data.getHash();

                        // 环信自动登录
                        initLogin(uid,hash);

                        // 保存登录信息
                        SharedPrefsUtil.putValue(RegisterActivity.this, "token", token);
                        SharedPrefsUtil.putValue(RegisterActivity.this, "user_uid", uid);
                        SharedPrefsUtil.putValue(RegisterActivity.this, "login_state", true);
                        SharedPrefsUtil.putValue(RegisterActivity.this, "login_hanxin_hash", hash);

                        // The pregnancy stage arrives as a string and is stored as an int under
                        // "user_state", the same key getDatas2 reads back for the next
                        // registration.
                        int pregnant = Integer.valueOf(data.getPregnant());
                        SharedPrefsUtil.putValue(RegisterActivity.this, "user_state", pregnant);
                        // Each stage stores only its own extra data: cycle fields for 0, due date
                        // for 1, baby sex and birthday for 2; any other value stores nothing
                        // extra.
                        switch (pregnant) {
                            case 0://备孕中
                                RegisterSuccessfulBean.DataBean.MenstrualBean menstrualBean = data.getMenstrual();
                                String menstrual_period = menstrualBean.getMenstrual_period();// 上月日期
                                SharedPrefsUtil.putValue(RegisterActivity.this, "user_yuejingshijian", menstrual_period);

                                String menstruation_day = menstrualBean.getMenstruation_day();// 经期持续时间
                                SharedPrefsUtil.putValue(RegisterActivity.this, "user_yuejingchixu", menstruation_day);

                                String menstrual_cycle = menstrualBean.getMenstrual_cycle();//月经周期
                                SharedPrefsUtil.putValue(RegisterActivity.this, "user_yuejingzhouqi", menstrual_cycle);
                                break;
                            case 1://怀孕中
                                // 预产期---yuchanqi
                                RegisterSuccessfulBean.DataBean.ProductionBean productionBean = data.getProduction();
                                String pre_production_date = productionBean.getPre_production_date();
                                SharedPrefsUtil.putValue(RegisterActivity.this, "user_yuchanqi", pre_production_date);
                                break;
                            case 2://宝宝已出生
                                // 宝宝性别和生日
                                RegisterSuccessfulBean.DataBean.BabyBean babyBean = data.getBaby();
                                int baby_sex = Integer.valueOf(babyBean.getBaby_sex());
                                SharedPrefsUtil.putValue(RegisterActivity.this, "user_babystate", baby_sex);

                                String baby_birthday = babyBean.getBaby_birthday();// 宝宝生日
                                SharedPrefsUtil.putValue(RegisterActivity.this, "user_babybirthday", baby_birthday);
                                break;
                            default:
                                break;
                        }

                        //统计登录   友盟统计
                        MobclickAgent.onProfileSignIn(uid);

                        // Finishing here returns to whatever screen launched registration.
                        finish();
                    }else{
                        Toast.makeText(RegisterActivity.this, message1, Toast.LENGTH_SHORT).show();
                    }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Created before injection, so the timer exists by the time any click can arrive; 60000 ms
        // total with a tick every 1000 ms.
        mTime = new TimeCount(60000, 1000);
        // Must follow setContentView, because the injector finds views inside the content that was
        // just set.
        ButterKnife.inject(this);
        // Runs after inject, since mIncludeTextTv is null until then.
        mIncludeTextTv.setText("注册");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to the button after the activity is
        // gone.
        mTime.cancel();
        super.onDestroy();
    }

    /**
     * One handler for all six clickable views, chosen by view id.
     */
    @OnClick({R.id.include_back_iv, R.id.tv_register, R.id.tv_Login,R.id.iv_nike,R.id.tv_text,R.id.but_VCode_reg})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_text:
                //已阅读并接受《宝妈圈用户注册条款》
                Intent intent1= new Intent(this, ConnectionUsAvtivity.class);
                intent1.putExtra("title","服务条款");
                intent1.putExtra("url","http://api.app.example/app/FriendsHtml/termService/termService.html");
                startActivity(intent1);

                break;
            case R.id.iv_nike:
                // Flips the agreement state and swaps the image so it matches; false shows the
                // unread icon.
                if(flag) {
                    flag=false;
                    iv_nike.setImageResource(R.mipmap.unread);
                }else{
                    flag=true;
                    iv_nike.setImageResource(R.mipmap.read);
                }
                break;
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.but_VCode_reg:
                // 手机验证码   获取
                if(TextUtils.isEmpty(mEtPhoneReg.getText().toString())){
                    Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mEtPhoneReg.getText().toString().length()<11){
                    Toast.makeText(this, "手机号必须为11位!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request, so the button is locked even if the
                // request fails.
                mTime.start();// 倒计时
                // 数据请求    用户点击一次   请求一次
                getDatas();

                break;

            case R.id.tv_register:
                // 手机注册
                boolean valid = isValid();
                // Registration is sent only when every check in isValid passes, and the failing
                // check has already shown its own toast.
                if (valid) {
                    getDatas2();
                }
                break;
            // Replaces this screen with the login screen rather than stacking it.
            case R.id.tv_Login:// 去登录
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
    /**
     * 环信登录
     */
    private void initLogin(final String username, final String pwd){
        //判断用户是否已经登录
        boolean loggedInBefore = EMClient.getInstance().isLoggedInBefore();
        // Logs in only if the chat client reports no earlier login; on success it loads groups and
        // conversations into memory, and progress or error callbacks do nothing.
        if(!loggedInBefore){
            EMClient.getInstance().login(username,pwd, new EMCallBack() {
                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                }
            });
        }
    }

    /**
     * 用户注册  数据请求
     */
    private void getDatas2() {
        // version---1---from---2---  pregnant -----0---1----2
        // 0-------menstrual_period---上月日期---menstruation_day--持续日期---menstrual_cycle--月经周期
        // 1-------pre_production_date---预产期
        // 2-------baby_sex----宝宝性别--------baby_birthday--宝宝生日
        // mobile---手机号码
        // username---用户昵称
        // password--用户密码
        // verify---手机验证码
        int user_state = SharedPrefsUtil.getValue(this, "user_state", -1);
        String user_babybirthday = SharedPrefsUtil.getValue(this, "user_babybirthday", "");//宝宝生日
        int user_babystate = SharedPrefsUtil.getValue(this, "user_babystate", -1);// 宝宝性别
        String user_yuchanqi = SharedPrefsUtil.getValue(this, "user_yuchanqi", "");// 预产期
        String user_yuejingshijian = SharedPrefsUtil.getValue(this, "user_yuejingshijian", "");// 月经上月日期
        String user_yuejingchixu = SharedPrefsUtil.getValue(this, "user_yuejingchixu", "");// 月经持续时间
        String user_yuejingzhouqi = SharedPrefsUtil.getValue(this, "user_yuejingzhouqi", ""); // 月经周期
        mEtVCodeReg.getText().toString().trim();


        // Sends the stored profile plus the four form fields; only onResponse posts to mHandler,
        // with what = 2, so the handler's registration branch parses it.
        OkHttpUtils.post()
                .url("https://api.app.example/app/user/register")
                .addParams("pregnant", user_state + "")//---本地保存的状态
                .addParams("baby_birthday", user_babybirthday)//---本地保存的状态
                .addParams("baby_sex", user_babystate + "")//---本地保存的状态
                .addParams("pre_production_date", user_yuchanqi)//---本地保存的状态
                .addParams("menstrual_period", user_yuejingshijian)//---本地保存的状态
                .addParams("menstruation_day", user_yuejingchixu)//---本地保存的状态
                .addParams("menstrual_cycle", user_yuejingzhouqi)//---本地保存的状态
                .addParams("username", mEtNameReg.getText().toString())//---注册界面获取
                .addParams("password", mEtPasswordReg.getText().toString())//---注册界面获取
                .addParams("mobile", mEtPhoneReg.getText().toString())//---注册界面获取
                .addParams("verify", mEtVCodeReg.getText().toString())//---注册界面获取
                .addParams("from", "2")//---固定传2--来源
                .addParams("version", "1")//----固定传值1
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });


    }

    /**
     * 获取验证码数据请求
     */
    private void getDatas() {

        // Requests an SMS code for the typed phone; the response is posted with what = 1 and shown
        // as a toast.
        OkHttpUtils.post()
                .url("https://api.app.example/app/Sms/smsRegister")
                .addParams("mobile", mEtPhoneReg.getText().toString())//手机号
                .addParams("from", "2")//---固定传值2--来源
                .addParams("version", "1")//----固定传值1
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
     * 验证
     */
    public boolean isValid() {

        String etName = mEtNameReg.getText().toString();//昵称
        String etPhone = mEtPhoneReg.getText().toString();//手机号
        String etPass = mEtPasswordReg.getText().toString();//密码
        String etVCodeReg = mEtVCodeReg.getText().toString();//验证码
        if (TextUtils.isEmpty(etName)) {
            Toast.makeText(this, "用户名不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }  else if (TextUtils.isEmpty(etPhone)) {
            Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etPass)) {
            Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etVCodeReg)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if ( etPass.length()<6) {
            Toast.makeText(this, "密码至少6位!", Toast.LENGTH_SHORT).show();
            return false;
        } else if ( etName.length()<2) {
            Toast.makeText(this, "昵称至少2位!", Toast.LENGTH_SHORT).show();
            return false;
        }else if(etPhone.length()<11){
            Toast.makeText(this, "手机号必须11位!", Toast.LENGTH_SHORT).show();
            return false;
        }else if(!flag){
            Toast.makeText(this, "请阅读并同意使用条款", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }


    }

    /**
     * An inner class, so it can reach the activity's mButVCodeReg directly.
     */
    class TimeCount extends CountDownTimer { // 成员类 TimeCount
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the button once the 60 seconds run out.
            mButVCodeReg.setText("| 重新获取验证码");
            mButVCodeReg.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mButVCodeReg.setClickable(false);
            // Whole seconds come from integer division; 45300 ms remaining shows "| 45S".
            mButVCodeReg.setText("| " + millisUntilFinished / 1000 + "S");
        }

    }

}
