/*
 * Records a baby's head circumference: the user picks a date and sets a value on a ruler, and both
 * are posted with the type "around". onCreate sets the date label and the timestamp field timeLong
 * from the "time" extra or the current time, and sets the ruler from the "data" extra or a
 * default. The ruler's listener mirrors each change into the value label. The date picker from
 * setPopDate updates timeLong and the label, and save hands both to addHeightData. The reply
 * either finishes the screen with a result, routes to login, or shows a message.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.CalendarBean;
import com.peltebex.baomaquan.utils.CalendarUtils;
import com.peltebex.baomaquan.utils.CustomDatePicker;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.RulerWeightView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 记录头围
 */
public class RecordHeadActivity extends BaseActivity {
    @InjectView(R.id.record_head_tv_date)
    TextView mRecordHeadTvDate;
    @InjectView(R.id.record_head_tv_weight)
    TextView mRecordHeadTvWeight;
    @InjectView(R.id.record_head_ruler_height)
    RulerWeightView mRecordHeadRulerHeight;
    /**
     * Starting ruler value used when no "data" extra is passed.
     */
    private float head = 45.0f;
    /**
     * Minute-precision pattern used both for now and for the picker's range bounds.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private String now;
    private CalendarBean mCalendarBean;
    /**
     * Timestamp text posted as the record's time; it is overwritten by onCreate and by each picked
     * date.
     */
    private String timeLong;
    private String intentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_head);
        ButterKnife.inject(this);
        // timeLong is computed from now before the extras are read, so it still has a value if
        // "time" is absent or unparsable.
        now = sdf.format(new Date());
        //记录时间
        try {
            timeLong = Utils.dateToStampDay(now);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("time"))) {
            intentTime = getIntent().getStringExtra("time");
            // Slashes are turned into hyphens before parsing and display. If parsing fails,
            // timeLong keeps the value from now while the label still shows this text.
            intentTime = intentTime.replace("/", "-");
            try {
                timeLong = Utils.dateToStampDay(intentTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mRecordHeadTvDate.setText(intentTime);
        } else {
            // The default label is Utils.getStrTime() followed by two spaces, matching the padding
            // the picker callback uses.
            mRecordHeadTvDate.setText(Utils.getStrTime() + "  ");
        }
        // The extra must parse as a float; Float.parseFloat throws NumberFormatException on any
        // other non-empty text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            head = Float.parseFloat(getIntent().getStringExtra("data"));
        }
        // The ruler starts at head, with 30, 54 and 0.1 as its other arguments. The label is set
        // directly because the listener is attached only after setValue.
        mRecordHeadRulerHeight.setValue(head, 30, 54, 0.1f);
        // For the default this shows "45.0", and the label's text is the value later posted.
        mRecordHeadTvWeight.setText(head + "");
        mRecordHeadRulerHeight.setOnValueChangeListener(new RulerWeightView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mRecordHeadTvWeight.setText(value + "");
            }
        });
    }

    @OnClick({R.id.record_head_iv_back,
            R.id.record_head_tv_save, R.id.record_head_rl_selectdate

    })
    public void onClick(View view) {
        // Dispatches the three bound views by id; other ids fall through untouched.
        switch (view.getId()) {
            case R.id.record_head_iv_back:
                finish();
                break;
            case R.id.record_head_tv_save:
                addHeightData();
                break;
            // -279 limits the picker to the 279 days ending now. Only the date part of now is
            // passed to show, for example "yyyy-MM-dd" out of "yyyy-MM-dd HH:mm", together with 1.
            case R.id.record_head_rl_selectdate:
                //时间选择器
                setPopDate(-279, mRecordHeadTvDate).show(now.split(" ")[0], 1);

                break;
        }
    }

    /**
     * 用于日期选择
     */
    private CustomDatePicker setPopDate(int dataNm, final TextView view) {
        CustomDatePicker mCustomDatePicker;
        // startformat is now and endformat lies dataNm days from it. With -279, endformat is the
        // earlier date, and the else branch swaps them so the earlier bound always comes first.
        Calendar calendar = Calendar.getInstance();
        String startformat = sdf.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, dataNm);
        String endformat = sdf.format(calendar.getTime());
        if (dataNm > 0) {    //未来时间 开始时间-结束时间
            mCustomDatePicker = CalendarUtils.initDatePicker(RecordHeadActivity.this, startformat, endformat, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {    // 回调接口，获得选中的时间
                    try {
                        timeLong = Utils.dateToStampDay(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The chosen text has the form "yyyy-MM-dd HH:mm". Dropping everything after
                    // the space and rejoining the three hyphen fields leaves the date alone; fewer
                    // than three fields would make the indexing throw.
                    String[] str = time.split(" ")[0].split("-");
                    String mTt = (str[0] + "-" + str[1] + "-" + str[2]);

                    view.setText(mTt + "  ");
                    // The bean is created on the first pick and reused, so it always holds the
                    // most recent date text.
                    if (mCalendarBean == null) {
                        mCalendarBean = new CalendarBean();
                    }
                    mCalendarBean.mCalendarText = mTt;
                }
            });
        } else { //过去时间 结束时间-开始时间
            mCustomDatePicker = CalendarUtils.initDatePicker(RecordHeadActivity.this, endformat, startformat, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {    // 回调接口，获得选中的时间
                    try {
                        timeLong = Utils.dateToStampDay(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String[] str = time.split(" ")[0].split("-");
                    String mTt = (str[0] + "-" + str[1] + "-" + str[2]);

                    view.setText(mTt + "  ");
                    if (mCalendarBean == null) {
                        mCalendarBean = new CalendarBean();
                    }
                    mCalendarBean.mCalendarText = mTt;

                }
            });
        }
        return mCustomDatePicker;
    }

    /**
     * 增加宝宝头围
     */
    private void addHeightData() {
        // Sends the record as form fields, with nume_value read from the label so it reflects the
        // last ruler value. A missing token or uid is sent as an empty string.
        OkHttpUtils.post()
                .url("http://api.sample-host.example/app/Gadget/recordElevationAdd")
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("type", "around")
                .addParams("time", "" + timeLong)
                .addParams("nume_value", mRecordHeadTvWeight.getText().toString())
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a request failure only a toast appears; the screen stays open for
                        // another save attempt.
                        Utils.showToast(RecordHeadActivity.this, "保存失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // Work is moved to the UI thread because the reply shows toasts, sets the
                        // result and finishes the activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A missing status reads as 0 and a missing message as empty
                                    // text, which routes the reply to the final toast branch.
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if (status == 200) {
                                        setResult(HeightWeightActivity.GOTO_RECORD);  //成功增加宝宝头围信息返回666
                                        finish();
                                    } else if (status == -1) {
                                        // Status -1 wipes the stored preferences and starts
                                        // LoginActivity without finishing this screen.
                                        SharedPrefsUtil.setClean(RecordHeadActivity.this);
                                        Intent i = new Intent(RecordHeadActivity.this, LoginActivity.class);
                                        startActivity(i);
                                    } else {
                                        Utils.showToast(RecordHeadActivity.this, message);
                                    }
                                } catch (JSONException e) {
                                    // Reply text that is not a JSON object ends here with a
                                    // generic save-failed toast.
                                    e.printStackTrace();
                                    Utils.showToast(RecordHeadActivity.this, "保存失败");
                                }
                            }
                        });
                    }

                });
    }
}
