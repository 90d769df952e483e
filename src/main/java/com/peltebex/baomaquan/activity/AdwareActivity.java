/*
 * Shows a full-screen splash image and then sends the user onward, either when a three-second
 * CountDownTimer finishes or when the skip text is tapped. The image location is read from
 * SharedPrefsUtil under "IMAGE_PATH" and loaded with Glide. Both routes read "user_state": any
 * stored value other than the -1 default opens ContentActivity, and no stored value opens
 * MainActivity. The timer lives in mTime, and the skip tap and onDestroy both cancel it so its
 * onFinish cannot start a screen afterwards.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

public class AdwareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Started in onCreate and cancelled by the skip tap or by onDestroy, whichever comes first.
     */
    private TimeCount mTime;
    private TextView mAdware_tv;
    private ImageView log_adware_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adware);
        // setStatusBarColor was added in API 21, so both window calls sit behind this check and
        // older devices keep their default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏顶部状态栏
            window.setStatusBarColor(this.getResources().getColor(R.color.black));
        }
        mAdware_tv = (TextView) findViewById(R.id.log_adware_tv);
        mAdware_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops onFinish from opening the next screen a second time after
                // this tap has already opened it.
                if (mTime != null) {
                    mTime.cancel();
                }
                //从本地去取用户的状态
                int user_state = SharedPrefsUtil.getValue(AdwareActivity.this, "user_state", -1);
                if (user_state != -1) {
                    startActivity(new Intent(AdwareActivity.this, ContentActivity.class));
                } else {
                    startActivity(new Intent(AdwareActivity.this, MainActivity.class));
                }
            }
        });
        //3秒后自动关闭的时间
        log_adware_iv = (ImageView) findViewById(R.id.log_adware_iv);
        Glide.with(this).load(SharedPrefsUtil.getValue(this, "IMAGE_PATH", "")).into(log_adware_iv);
        // 3000 ms in total with a tick every 1000 ms, so onTick runs roughly three times before
        // onFinish.
        mTime = new TimeCount(3000, 1000);//构造CountDownTimer对象
        mTime.start();
        log_adware_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer keeps running on its own schedule, so without this it could still reach
        // onFinish and start an activity after this one is destroyed.
        if (mTime != null) {
            mTime.cancel();
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            //从本地去取用户的状态
            int user_state = SharedPrefsUtil.getValue(AdwareActivity.this, "user_state", -1);
            if (user_state != -1) {
                startActivity(new Intent(AdwareActivity.this, ContentActivity.class));
            } else {
                startActivity(new Intent(AdwareActivity.this, MainActivity.class));
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division gives whole seconds left; for example, 2999 ms remaining gives 2.
            long i = millisUntilFinished / 1000;
            SpannableStringBuilder spanni = new SpannableStringBuilder(i + "");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            spanni.setSpan(redSpan, 0, (i + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mAdware_tv.setText("点击\n跳过");

        }
    }
}
