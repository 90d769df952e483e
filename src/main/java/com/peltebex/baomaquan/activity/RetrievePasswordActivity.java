/*
 * Lets the user reset a password: they enter a phone number, request an SMS code, type the code
 * and a new password, then submit. onCreate sets the layout, builds a 60-second countdown and
 * binds the views. The code button checks the phone number, posts the code request through getCode
 * and starts the countdown, which locks the button until it ends. The submit button runs isValid
 * and then modifyPassword. Both network callbacks move their work to the UI thread with
 * runOnUiThread before touching views or showing toasts.
 */
package com.peltebex.baomaquan.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.google.gson.JsonParseException;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePasswordActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.et_new_pass_ret)
    EditText mEtPassRet;
    @InjectView(R.id.et_VCode_ret)
    EditText mEtVCodeRet;
    @InjectView(R.id.but_VCode_ret)
    TextView mButVCodeRet;
    @InjectView(R.id.tv_submit_ret)
    TextView mTvSubmitRet;
    @InjectView(R.id.phoneNum)
    EditText mPhoneNum;
    private TimeCount mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        // 60000 ms total with 1000 ms steps gives roughly one tick per second for a minute;
        // creating it before inject is fine because it only touches mButVCodeRet when it ticks.
        mTime = new TimeCount(60000, 1000);
        ButterKnife.inject(this);
        mIncludeTextTv.setText("找回密码");
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no tick or finish callback updates the button after the
        // activity is gone.
        mTime.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.include_back_iv, R.id.but_VCode_ret, R.id.tv_submit_ret})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.but_VCode_ret:
                if (TextUtils.isEmpty(mPhoneNum.getText().toString())) {
                    Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
                } else if (mPhoneNum.length() < 11) {
                    Toast.makeText(this, "手机号必须11位!", Toast.LENGTH_SHORT).show();
                } else {
                    getCode();
                    // The countdown starts right away without waiting for the server; if the
                    // request fails, getCode's error path cancels it and restores the button.
                    mTime.start();
                }
                break;
            case R.id.tv_submit_ret:
                if (isValid()) {
                    modifyPassword();
                }
                break;
        }
    }

    /**
     * The checks run in a fixed order and the first one that fails shows its toast and returns
     * false. For example, phone "13800000000", password "12345" and code "1234" pass every empty
     * check and then stop at the password length check, because 5 < 6. The empty checks always
     * come before the length checks.
     */
    public boolean isValid() {
        String etPhone = mPhoneNum.getText().toString().trim();
        String etVCodeReg = mEtVCodeRet.getText().toString().trim();
        String etPass = mEtPassRet.getText().toString().trim();
        boolean valid = false;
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
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Posts the phone number, SMS code and new password together with fixed from and version
     * values; the result arrives asynchronously in the callback.
     */
    private void modifyPassword() {
        OkHttpUtils.post().url("https://api.app-server.example/app/User/modifyPassword")
                .addParams("mobile", mPhoneNum.getText().toString())
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("verify", mEtVCodeRet.getText().toString())
                .addParams("password", mEtPassRet.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        RetrievePasswordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RetrievePasswordActivity.this, "修改密码失败,请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String s, int i) {
                        RetrievePasswordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String message = jsonObject.optString("message");
                                    // optInt returns 0 when status is missing or not a number, so
                                    // only an explicit 200 closes the screen.
                                    int status = jsonObject.optInt("status");
                                    if (status == 200) {
                                        finish();
                                    }
                                    // The server's message is shown on both success and failure;
                                    // optString gives an empty string when message is absent.
                                    Toast.makeText(RetrievePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * An inner class, so the timer can reach the activity's mButVCodeRet directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long l) {//计时过程显示
            // Setting clickable on each tick keeps the button locked for the whole countdown.
            mButVCodeRet.setClickable(false);
            // l is the remaining milliseconds, divided as an integer: 59400 / 1000 shows "59S".
            mButVCodeRet.setText("| " + l / 1000 + "S");
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mButVCodeRet.setText("| 重新获取验证码");
            mButVCodeRet.setClickable(true);
        }
    }

    private void getCode() {
        OkHttpUtils.post().url("https://api.app-server.example/app/Sms/smsRegister")
                .addParams("mobile", mPhoneNum.getText().toString())
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("type","2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        RetrievePasswordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The timer is cancelled first and onFinish is then called by
                                // hand, so the button text and clickability come back immediately
                                // instead of after the full minute.
                                mTime.cancel();
                                mTime.onFinish();
                                Toast.makeText(RetrievePasswordActivity.this, "获取验证码失败,请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String s, int i) {
                        RetrievePasswordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                PraiseStateBean praiseStateBean = null;
                                try {
                                    // fromJson throws JsonParseException on malformed JSON; the
                                    // bean then stays null and the reply is ignored.
                                    praiseStateBean = gson.fromJson(s, PraiseStateBean.class);
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                }
                                if (praiseStateBean == null) {
                                    return;
                                }
                                String message = praiseStateBean.getMessage();
                                // The server message is shown whatever the outcome, and the
                                // countdown keeps running after a successful reply.
                                Toast.makeText(RetrievePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });
    }
}
