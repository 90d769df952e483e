/*
 * Lets the user pick an expected due date, stores it in shared preferences, and then uploads it,
 * returns to the caller or opens ContentActivity, depending on the int "key" extra the caller
 * sent. initView builds the picker once, with a range from now to 279 days ahead. The picker's
 * callback keeps the chosen date in mCalendarBean and on screen. Saving prefers mCalendarBean and
 * falls back to the text view. The server reply arrives on a network callback and is handed to
 * mHandler, which parses it and either finishes or sends the user to log in.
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
import com.peltebex.baomaquan.bean.CalendarBean;
import com.peltebex.baomaquan.bean.IsPayBean;
import com.peltebex.baomaquan.utils.CalendarUtils;
import com.peltebex.baomaquan.utils.CustomDatePicker;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class PregnancyDateActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.pregnancy_date_text)
    TextView mPregnancyText;
    @InjectView(R.id.pregnancy_date_save)
    TextView mPregnancyDateSave;
    @InjectView(R.id.pregnancy_date_count_text)
    TextView mPregnancyDateCountText;

    /**
     * 日历
     */
    private CustomDatePicker mCustomDatePicker;
    private CalendarBean mCalendarBean;
    /**
     * initView uses this format for the picker bounds and onClick uses it for the picker's start
     * value; only the part before the space is used as the date.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnancy_date);
        ButterKnife.inject(this);
        // Shows the current day until the user picks another. The two trailing spaces are removed
        // again by trim when saving.
        mPregnancyText.setText(Utils.getStrTime() + "  ");
        initView();
    }

    private void initView() {
        mIncludeTextTv.setText("设置预产期");
        Calendar c = Calendar.getInstance();
        String startformat = sdf.format(c.getTime());
        // The picker's end bound is 279 days after now, so no due date further ahead can be
        // chosen.
        c.add(Calendar.DAY_OF_MONTH, 279);
        String endformat = sdf.format(c.getTime());

        mCustomDatePicker = CalendarUtils.initDatePicker(this, startformat, endformat, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The time string has the sdf form, a date and a time separated by a space.
                // Splitting the date part on "-" and joining the three pieces again keeps only
                // year-month-day.
                String[] str = time.split(" ")[0].split("-");
                String mTt = str[0] + "-" + str[1] + "-" + str[2];
                mPregnancyText.setText(mTt + "  ");
                // mCalendarBean stays null until the first pick, which is how the save branch
                // tells whether the user chose a date.
                if (mCalendarBean == null) {
                    mCalendarBean = new CalendarBean();
                }
                mCalendarBean.mCalendarText = mTt;
            }
        });
    }

    @OnClick({R.id.include_back_iv, R.id.pregnancy_date_text, R.id.pregnancy_date_count_text, R.id.pregnancy_date_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.pregnancy_date_text:
                String now = sdf.format(new Date());
                // Opens the picker at today's date.
                mCustomDatePicker.show(now.split(" ")[0], 1);
                break;
            case R.id.pregnancy_date_count_text:
                // Passes the displayed text, trailing spaces included, to PregnancyActivity as the
                // "tv" extra.
                startActivity(new Intent(PregnancyDateActivity.this, PregnancyActivity.class).putExtra("tv", mPregnancyText.getText().toString()));
                break;
            case R.id.pregnancy_date_save:
                // user_state is written before getData reads it back, so the "pregnant" parameter
                // sent to the server is "1".
                SharedPrefsUtil.putValue(this, "user_state", 1);
                String time;
                if (mCalendarBean != null && !TextUtils.isEmpty(mCalendarBean.mCalendarText)) {
                    time = mCalendarBean.mCalendarText;
                    SharedPrefsUtil.putValue(this, "user_yuchanqi", time);
                } else {
                    // No date was picked, so the initial text is saved with its trailing spaces
                    // trimmed.
                    time = mPregnancyText.getText().toString().trim();
                    SharedPrefsUtil.putValue(this, "user_yuchanqi", time);
                }

                // The caller chooses the outcome through "key": 10 uploads and waits for the
                // server, and 13 returns result 3 with the same intent. Any other value, including
                // a missing extra, opens ContentActivity and leaves this screen open.
                switch (getIntent().getIntExtra("key", 0)) {
                    case 10:
                        getData(time);
                        break;
                    case 13:
                        setResult(3, getIntent());
                        finish();
                        break;
                    default:
                        Intent intent = new Intent(PregnancyDateActivity.this, ContentActivity.class);
                        startActivity(intent);
                        break;
                }

                break;
        }
    }

    /**
     * Sends uid, state, due date and token, all read from preferences. When Utils.isLogin is
     * false, no request is made and the activity returns result 1 at once, the same result a
     * successful upload gives.
     */
    private void getData(String time) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", SharedPrefsUtil.getValue(this, "user_uid", ""));
        map.put("pregnant", SharedPrefsUtil.getValue(this, "user_state", 3) + "");
        map.put("pre_production_date", time);
        map.put("token", SharedPrefsUtil.getValue(this, "token", ""));
        if (Utils.isLogin(this)) {
            Utils.getDatas(this, "http://api.app.example/app/MyCenter/modifyState", map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.showToast(PregnancyDateActivity.this, "网络错误，请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The response goes to mHandler as what 1, so parsing and finishing run in
                    // handleMessage.
                    Message message = new Message();
                    message.obj = response;
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            });
        } else {
            setResult(1, getIntent());
            finish();
        }

    }

    /**
     * Parses the reply as an IsPayBean. Status -1 clears preferences through setClean and opens
     * LoginActivity, 200 returns result 1 and finishes, and any other status leaves the screen
     * open. The server message is shown as a toast in every case.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    Gson gson = new Gson();
                    IsPayBean isPayBean = gson.fromJson(result, IsPayBean.class);
                    switch (isPayBean.getStatus()) {
                        case -1:
                            SharedPrefsUtil.setClean(PregnancyDateActivity.this);
                            startActivity(new Intent(PregnancyDateActivity.this, LoginActivity.class));
                            break;
                        case 200:
                            PregnancyDateActivity.this.setResult(1, getIntent());
                            PregnancyDateActivity.this.finish();
                            break;
                    }
                    Utils.showToast(PregnancyDateActivity.this, isPayBean.getMessage());
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending reply message so handleMessage does not run for an activity that has
        // been destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
