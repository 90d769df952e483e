/*
 * Lets the user choose the baby's sex and routes the choice by the "key" extra the screen was
 * started with. Key 10 opens BabyActivity for a result so the birthday is set next. When that
 * screen returns anything but RESULT_CANCELED, this one returns result 2 and finishes. Key 13
 * sends the new sex to the modifyState endpoint. On a 200 reply, or when not logged in, it stores
 * the sex under "user_babystate" and returns result 3. Any other key just opens BabyActivity, and
 * both buttons post RefreshHomeEvent(1) before routing.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.IsPayBean;
import com.peltebex.baomaquan.evenbus.RefreshHomeEvent;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BabyDistinctionActivity extends BaseActivity {
    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.baby_distinction_boy)
    RadioButton mBabyDistinctionBoy;
    @InjectView(R.id.baby_distinction_gril)
    RadioButton mBabyDistinction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_distinction);
        ButterKnife.inject(this);
        mIncludeTextTv.setText("宝宝的性别");
    }

    @OnClick({R.id.include_back_iv, R.id.baby_distinction_boy, R.id.baby_distinction_gril})
    public void onClick(View view) {
        // The boy button maps to sex 0 and the girl button to sex 1. The same numbers go into the
        // "sex" extra, the "baby_sex" parameter and "user_babystate".
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.baby_distinction_boy:
                EventBus.getDefault().post(new RefreshHomeEvent(1));
                switch (getIntent().getIntExtra("key", 0)) {
                    case 10:
                        setIntent(0, 10);
                        break;
                    case 13:
                        getData(0);
                        break;
                    default:
                        setIntent(0, 0);
                        break;
                }
                break;
            case R.id.baby_distinction_gril:
                EventBus.getDefault().post(new RefreshHomeEvent(1));
                switch (getIntent().getIntExtra("key", 0)) {
                    case 10:
                        setIntent(1, 10);
                        break;
                    case 13:
                        getData(1);
                        break;
                    default:
                        // Any key other than 10 only starts BabyActivity without a result, so
                        // passing 1 here behaves the same as the 0 used for the boy button.
                        setIntent(1, 1);
                        break;
                }
                break;
        }
    }

    /**
     * The birthday sent is the one already stored under "user_babybirthday". sex is final so the
     * callback can copy it into the reply message.
     */
    private void getData(final int sex) {

        Map<String, String> map = new HashMap<>();
        map.put("uid", SharedPrefsUtil.getValue(this, "user_uid", ""));
        map.put("pregnant", SharedPrefsUtil.getValue(this, "user_state", 3) + "");
        map.put("baby_sex", sex + "");
        map.put("baby_birthday", SharedPrefsUtil.getValue(this, "user_babybirthday", ""));
        map.put("token", SharedPrefsUtil.getValue(this, "token", ""));
        if (Utils.isLogin(this)) {
            Utils.getDatas(this, "http://api.momapp.example/app/MyCenter/modifyState", map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.showToast(BabyDistinctionActivity.this, "修改失败，请检查网络");
                }

                @Override
                public void onResponse(String response, int id) {
                    Message message = new Message();
                    message.obj = response;
                    // arg1 carries the chosen sex to handleMessage, which has no other way to know
                    // it.
                    message.arg1 = sex;
                    mHandler.sendMessage(message);
                }
            });
        } else {
            // Without a login the choice is kept locally and the screen closes as if the server
            // had accepted it.
            changeSexResult(sex);
        }
    }

    /**
     * Every message it receives comes from getData's onResponse, so msg.obj is always the reply
     * string and what is not checked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IsPayBean isPayBean = new Gson().fromJson((String) msg.obj, IsPayBean.class);
            switch (isPayBean.getStatus()) {
                case -1:
                    SharedPrefsUtil.setClean(BabyDistinctionActivity.this);
                    startActivity(new Intent(BabyDistinctionActivity.this, LoginActivity.class));
                    break;
                case 200:
                    // On success user_state becomes 2 before the sex is stored and result 3 is
                    // returned.
                    SharedPrefsUtil.putValue(BabyDistinctionActivity.this, "user_state", 2);
                    changeSexResult(msg.arg1);
                    break;
                default:
                    Utils.showToast(BabyDistinctionActivity.this, isPayBean.getMessage());
                    break;
            }
        }
    };

    /**
     * Only key 10 adds the "key" extra and waits for a result; BabyActivity reads that extra to
     * decide whether to call the server.
     */
    public void setIntent(int sex, int key) {
        Intent intent = new Intent(this, BabyActivity.class);
        intent.putExtra("sex", sex);
        if (key == 10) {
            intent.putExtra("key", key);
            startActivityForResult(intent, 10);
        } else {
            startActivity(intent);
        }
    }

    public void changeSexResult(int sex) {
        SharedPrefsUtil.putValue(BabyDistinctionActivity.this, "user_babystate", sex);
        setResult(3, getIntent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of BabyActivity gives RESULT_CANCELED, so this screen stays open for another
        // choice. BabyActivity's result 10 falls through and closes this screen with result 2.
        if (requestCode == 10 && resultCode == RESULT_CANCELED) {
            return;
        }
        setResult(2, getIntent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued reply so changeSexResult cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
