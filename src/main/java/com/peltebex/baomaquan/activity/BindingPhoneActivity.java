/*
 * Lets a logged-in user bind a phone number, then claims a reward. Tapping the code button checks
 * the number, starts a 60-second TimeCount that locks the button, and requests an SMS code.
 * Tapping register runs isValid and posts the phone, password and code with the uid and token
 * taken from shared preferences. Both network replies are passed to mHandler as a Message, and its
 * what value (1 for SMS, 2 for binding) picks how the reply is handled. A successful binding sets
 * result 201 and calls getRewardReceive, which opens GiftSuccessfulActivity and closes this screen
 * when its own reply has status 200.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.home.GiftSuccessfulActivity;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.home.DeleteMessageBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 绑定手机页面
 */

public class BindingPhoneActivity extends BaseActivity {

    /**
     * Starts true, is flipped by each tap on the binding_phone_iv_nike icon, and is checked by
     * isValid, which refuses to submit while it is false.
     */
    private boolean flag = true;
    /**
     * Created in onCreate and cancelled in onDestroy; its ticks change the code button's text and
     * whether it can be clicked.
     */
    private TimeCount mTime;
    @InjectView(R.id.include_back_iv)
    ImageView includeBackIv;

    @InjectView(R.id.binding_phone_et_phone)
    EditText bindingPhoneEtPhone;
    @InjectView(R.id.binding_phone_et_password)
    EditText bindingPhoneEtPassword;
    @InjectView(R.id.binding_phone_et_VCode_reg)
    EditText bindingPhoneEtVCodeReg;
    @InjectView(R.id.binding_phone_but_VCode_reg)
    TextView bindingPhoneButVCodeReg;
    @InjectView(R.id.binding_phone_tv_register)
    TextView bindingPhoneTvRegister;
    @InjectView(R.id.activity_binding_phone_rl)
    RelativeLayout activityBindingPhoneRl;
    @InjectView(R.id.binding_phone_iv_nike)
    ImageView bindingPhoneIvNike;
    @InjectView(R.id.binding_phone_tv_text)
    TextView bindingPhoneTvText;
    @InjectView(R.id.include_text_tv)
    TextView includeTextTv;

    /**
     * Set only in showPop.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        // Must come after setContentView, because the injector looks the views up in the layout
        // just set.
        ButterKnife.inject(this);
        // 60000 ms in total with a tick every 1000 ms, so the code button stays locked for about a
        // minute.
        mTime = new TimeCount(60000, 1000);//构造CountDownTimer对象(共60秒,每秒更新)
        includeTextTv.setText("绑定手机");

    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown so that onTick and onFinish do not update the button after
        // the activity is gone.
        mTime.cancel();
        super.onDestroy();
    }

    /**
     * One handler for all five clickable views; ButterKnife routes each click here and the switch
     * on the id picks the action.
     */
    @OnClick({R.id.include_back_iv, R.id.binding_phone_but_VCode_reg, R.id.binding_phone_tv_register, R.id.binding_phone_iv_nike, R.id.binding_phone_tv_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.binding_phone_but_VCode_reg:
                // The code request needs a phone number; an empty field shows a toast and nothing
                // is sent.
                if (TextUtils.isEmpty(bindingPhoneEtPhone.getText().toString())) {
                    Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
                } else if (bindingPhoneEtPhone.getText().toString().length() < 11) {
                    Toast.makeText(this, "手机号必须为11位!", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts before the request is sent, so the button locks even if
                    // the request later fails.
                    mTime.start();
                    getDatas();
                }
                break;
            case R.id.binding_phone_tv_register:

                // The binding request is sent only when every field check in isValid passes.
                if (isValid()) {
                    getbinding();
                }

                break;
            case R.id.binding_phone_iv_nike:
                // Swaps the icon image each time it is tapped and keeps flag in step, so the image
                // shows the current value of flag.
                if (flag) {
                    flag = false;
                    bindingPhoneIvNike.setImageResource(R.mipmap.unread);
                } else {
                    flag = true;
                    bindingPhoneIvNike.setImageResource(R.mipmap.read);
                }
                break;
            case R.id.binding_phone_tv_text:
                // Opens ConnectionUsAvtivity with a title and a page address passed as extras.
                Intent i = new Intent(this, ConnectionUsAvtivity.class);
                i.putExtra("title", "服务条款");
                i.putExtra("url", "http://api.sample-host.example/app/FriendsHtml/termService/termService.html");
                startActivity(i);

                break;
        }
    }


    /**
     * Posts the binding request; the reply is not read here but handed to mHandler with what = 2.
     */
    private void getbinding() {
        // Both values default to "" when nothing is stored, and the request is still sent with
        // them empty.
        String user_id = SharedPrefsUtil.getValue(BindingPhoneActivity.this, "user_uid", "");
        String user_token = SharedPrefsUtil.getValue(BindingPhoneActivity.this, "token", "");

        OkHttpUtils.post()
                .url("https://api.sample-host.example/app/user/bindingMobile")
                .addParams("password", bindingPhoneEtPassword.getText().toString())
                .addParams("mobile", bindingPhoneEtPhone.getText().toString())
                .addParams("verify", bindingPhoneEtVCodeReg.getText().toString())
                .addParams("uid", user_id)
                .addParams("token", user_token)
                .addParams("from", "2") //来源
                .addParams("version", "1")//版本
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a failed request shows this toast; any reply that does arrive goes
                        // through mHandler even when it reports an error.
                        Toast.makeText(BindingPhoneActivity.this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // what = 2 selects the binding branch in handleMessage; the raw reply
                        // string travels in obj.
                        Message message = new Message();
                        message.what = 2;
                        message.obj = response;
                        mHandler.sendMessage(message);//把要处理的数据传给内部类处理
                    }
                });
    }


    /**
     * Asks the server to send an SMS code to the number in the phone field; the reply goes to
     * mHandler with what = 1.
     */
    private void getDatas() {
        OkHttpUtils.post()
                .url("https://api.sample-host.example/app/Sms/smsRegister")
                .addParams("mobile", bindingPhoneEtPhone.getText().toString())//手机号
                .addParams("from", "2") //来源
                .addParams("version", "1")//版本
                .build()
                .execute(new StringCallback() {
                    // A failed code request has no visible effect; the countdown that has already
                    // started keeps running.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        // what = 1 selects the branch that only shows the server's message.
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);//把要处理的数据传给内部类处理
                    }
                });
    }


    /**
     * 处理子线程数据
     */
    Handler mHandler = new Handler() {
        // Both replies are parsed into the same PraiseStateBean before the switch, so every branch
        // reads the same status and message fields.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;//获取子线程数据
            Gson gson = new Gson();
            PraiseStateBean stateBean = gson.fromJson(json, PraiseStateBean.class);
            switch (msg.what) {
                // SMS reply: the server's message is shown whatever the status is.
                case 1:
                    if (stateBean != null) {
                        String message = stateBean.getMessage();
                        Toast.makeText(BindingPhoneActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // Binding reply: status 200 is success, -1 sends the user to log in again, and
                    // any other status only shows the message.
                    if (stateBean != null && stateBean.getStatus() == 200) {
                        Toast.makeText(BindingPhoneActivity.this, stateBean.getMessage(), Toast.LENGTH_SHORT).show();
                        // The calling activity receives result code 201 when this screen closes,
                        // whether or not the reward request succeeds.
                        setResult(201);
                        //领取奖励
                        getRewardReceive();

                    } else if (stateBean != null && stateBean.getStatus() == -1) {
                        Toast.makeText(BindingPhoneActivity.this, stateBean.getMessage(), Toast.LENGTH_SHORT).show();
                        // Clears every value stored through SharedPrefsUtil, including uid and
                        // token, before opening the login screen.
                        SharedPrefsUtil.setClean(BindingPhoneActivity.this);
                        startActivity(new Intent(BindingPhoneActivity.this, LoginActivity.class));
                    } else if (stateBean != null) {
                        // A reply that fails to parse to a bean shows nothing.
                        Toast.makeText(BindingPhoneActivity.this, stateBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 领取奖励
     */
    private void getRewardReceive() {
        // Sends the stored uid and token again; it is called only after a binding reply with
        // status 200.
        OkHttpUtils.post()
                .url("https://api.sample-host.example/app/MyCenter/rewardReceive")
                .addParams("uid", SharedPrefsUtil.getValue(BindingPhoneActivity.this, "user_uid", ""))
                .addParams("token", SharedPrefsUtil.getValue(BindingPhoneActivity.this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // The reply is handled on the UI thread because it starts an activity and
                        // finishes this one.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                DeleteMessageBean bean = new Gson().fromJson(response, DeleteMessageBean.class);
                                // With any other status, or a reply that fails to parse to a bean,
                                // the user stays on this screen.
                                if (bean != null && bean.getStatus() == 200) {
                                    startActivity(new Intent(BindingPhoneActivity.this, GiftSuccessfulActivity.class));
                                    finish();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 弹出礼物对话框
     */
    private void showPop() {
        // Builds a full-screen, focusable popup from the gift_dialog layout with fixed close and
        // award images, shows it at the bottom centre, then finishes the activity.
        View popView = View.inflate(this, R.layout.gift_dialog, null);
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView iv_close = (ImageView) popView.findViewById(R.id.gift_iv_close);
        ImageView iv_person = (ImageView) popView.findViewById(R.id.gift_iv_person);
        iv_close.setImageResource(R.mipmap.close_red2);
        iv_person.setImageResource(R.mipmap.home_award);

        mPopupWindow.setAnimationStyle(R.style.sign_pop_anim);
        mPopupWindow.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        finish();
    }


    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        /**
         * The total time and tick interval are passed straight to CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Once the countdown ends, the button is clickable again so a new code can be
            // requested.
            bindingPhoneButVCodeReg.setText("| 重新获取验证码");
            bindingPhoneButVCodeReg.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            bindingPhoneButVCodeReg.setClickable(false);
            // Integer division of the remaining time: 59400 ms left shows "| 59S".
            bindingPhoneButVCodeReg.setText("| " + millisUntilFinished / 1000 + "S");
        }
    }

    /**
     * Checks run in this order and only the first failure is reported, so with an empty phone and
     * an empty password only the phone message appears.
     */
    public boolean isValid() {
        boolean isValid = false;
        String etPhone = bindingPhoneEtPhone.getText().toString();
        String etPass = bindingPhoneEtPassword.getText().toString();
        String etVCodeReg = bindingPhoneEtVCodeReg.getText().toString();

        if (TextUtils.isEmpty(etPhone)) {
            Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etPass)) {
            Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etVCodeReg)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (etPass.length() < 6) {
            Toast.makeText(this, "密码至少6位!", Toast.LENGTH_SHORT).show();
        } else if (etPhone.length() < 11) {
            Toast.makeText(this, "手机号必须11位!", Toast.LENGTH_SHORT).show();
        } else if (!flag) {
            Toast.makeText(this, "请阅读并同意使用条款", Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }

        return isValid;
    }
}
