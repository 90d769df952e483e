/*
 * Lets the user pick a baby's birthday and saves it to SharedPrefsUtil, together with the sex
 * passed in the "sex" extra, marking "user_state" as 2. A CustomDatePicker covering 2007-01-01 up
 * to the current minute writes the chosen date into mCalendarBean and the birthday text. The save
 * button prefers that value and falls back to the text shown. Started with "key" 10, the save also
 * posts the new state to the modifyState endpoint, and mHandler handles the reply on the main
 * thread. Any other key opens ContentActivity, and every save posts RefreshHomeEvent(1).
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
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

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.base.MyBaseApplication;
import com.peltebex.baomaquan.bean.CalendarBean;
import com.peltebex.baomaquan.bean.IsPayBean;
import com.peltebex.baomaquan.evenbus.RefreshHomeEvent;
import com.peltebex.baomaquan.utils.CalendarUtils;
import com.peltebex.baomaquan.utils.CustomDatePicker;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class BabyActivity extends BaseActivity {
    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.baby_birthday_tv)
    TextView mBabyBirthdayTv;
    @InjectView(R.id.baby_save)
    TextView mBabySave;
    /**
     * Built once in initView and shown by the birthday text click, so onClick relies on initView
     * having run.
     */
    private CustomDatePicker mCustomDatePicker;
    /**
     * Stays null until the user confirms a date in the picker, which is how the save step tells a
     * picked date from the default text.
     */
    private CalendarBean mCalendarBean;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyBaseApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_baby);
        // Must follow setContentView, since the injector looks the views up in the layout that
        // call sets.
        ButterKnife.inject(this);
        // The two trailing spaces are display padding; the save fallback trims them off.
        mBabyBirthdayTv.setText(Utils.getStrTime() + "  ");
        initView();
    }

    private void initView() {
        mIncludeTextTv.setText("设置宝宝生日");
        //时间设置
        Calendar c = Calendar.getInstance();
        String endformat = sdf.format(c.getTime());//结束时间
        c.add(Calendar.DATE, -3650);  //当前时间往前推3650天
        sdf.format(c.getTime());
        mCustomDatePicker = CalendarUtils.initDatePicker(this, "2007-01-01 00:00", endformat, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // A result in the form yyyy-MM-dd HH:mm keeps only its date. It is split on the
                // space, then the first part on "-", and the three pieces are rejoined with "-".
                String[] str = time.split(" ")[0].split("-");
                String mTt = str[0] + "-" + str[1] + "-" + str[2];
                mBabyBirthdayTv.setText(mTt + "  ");
                if (null == mCalendarBean) {
                    mCalendarBean = new CalendarBean();
                }
                mCalendarBean.mCalendarText = mTt;
            }
        });
    }

    @OnClick({R.id.include_back_iv, R.id.baby_birthday_tv, R.id.baby_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.baby_birthday_tv:
                //弹出时间选择
                String now = sdf.format(new Date());
                mCustomDatePicker.show(now.split(" ")[0], 2);
                break;

            case R.id.baby_save:
                String time;
                //生日的存储
                if (mCalendarBean != null && !TextUtils.isEmpty(mCalendarBean.mCalendarText)) {
                    time = mCalendarBean.mCalendarText;
                    SharedPrefsUtil.putValue(this, "user_babybirthday", time);
                } else {
                    time = this.mBabyBirthdayTv.getText().toString().trim();
                    SharedPrefsUtil.putValue(this, "user_babybirthday", time);
                }
                //宝宝性别的存储
                int sex = getIntent().getIntExtra("sex", 3);
                SharedPrefsUtil.putValue(this, "user_babystate", sex);
                // Written before getData runs, so the "pregnant" parameter that getData reads from
                // "user_state" is 2 on this path.
                SharedPrefsUtil.putValue(this, "user_state", 2);
                // Only key 10 waits for the server and returns a result to the caller; any other
                // key goes straight on to ContentActivity.
                switch (getIntent().getIntExtra("key", 0)) {
                    case 10:
                        getData(sex + "", time);
                        break;
                    default:
                        Intent intent = new Intent(this, ContentActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                }
                // Posted on both branches, before any server reply arrives.
                EventBus.getDefault().post(new RefreshHomeEvent(1));
                break;

        }
    }

    /**
     * Sends the stored uid and token with the new sex and birthday. When Utils.isLogin is false no
     * request is made and result 10 is returned at once, so the caller moves on either way.
     */
    private void getData(String sex, String baby_birthday) {
        //在这里开始请求接口
        Map<String, String> map = new HashMap<>();
        map.put("uid", SharedPrefsUtil.getValue(this, "user_uid", ""));
        map.put("pregnant", SharedPrefsUtil.getValue(this, "user_state", 3) + "");
        map.put("baby_sex", sex);
        map.put("baby_birthday", baby_birthday);
        map.put("token", SharedPrefsUtil.getValue(this, "token", ""));
        if (Utils.isLogin(this)) {
            Utils.getDatas(this, "http://api.momapp.example/app/MyCenter/modifyState", map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.showToast(BabyActivity.this, "网络请求失败，请重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The reply is handed to mHandler so it is parsed and acted on in
                    // handleMessage; what 1 marks it as this reply.
                    Message message = new Message();
                    message.obj = response;
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            });
        } else {
            setResult(10, getIntent());
            finish();
        }
    }


    /**
     * Created with the default constructor while the activity is built on the main thread, so it
     * is bound to the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    IsPayBean isPayBean = new Gson().fromJson((String) msg.obj, IsPayBean.class);
                    switch (isPayBean.getStatus()) {
                        // -1 clears all stored values and opens LoginActivity, and 200 returns
                        // result 10 and finishes. The server message is shown as a toast for every
                        // status.
                        case -1:
                            SharedPrefsUtil.setClean(BabyActivity.this);
                            startActivity(new Intent(BabyActivity.this, LoginActivity.class));
                            break;
                        case 200:
                            setResult(10, getIntent());
                            finish();
                            break;
                        default:
                            break;
                    }
                    Utils.showToast(BabyActivity.this, isPayBean.getMessage());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any reply message still queued, so handleMessage does not run after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        MyBaseApplication.getInstance().removeActivity(this);
    }
}
