/*
 * Lets the user pick a height on a HeightRulerView and choose a date, then posts the value and the
 * date's timestamp to the server as a height record. initView takes the starting date and value
 * from the intent when they are present, and otherwise uses the current time and 80. The ruler's
 * listener keeps the value label in step, and that label's text is what addHeightData sends. Each
 * date picked replaces timeLong, the timestamp sent with the save. A 200 reply sets result
 * HeightWeightActivity.GOTO_RECORD and closes the screen.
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
import com.peltebex.baomaquan.view.HeightRulerView;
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

public class RecordBabyHeightActivity extends BaseActivity {
    @InjectView(R.id.record_height_tv_date)
    TextView mRecordHeightTvDate;
    @InjectView(R.id.record_height_tv_weight)
    TextView mRecordHeightTvWeight;
    @InjectView(R.id.record_height_ruler_height)
    HeightRulerView mRecordHeightRulerHeight;

    /**
     * Minute-level pattern yyyy-MM-dd HH:mm, used for the current time and for both ends of the
     * picker range.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Current time formatted with sdf in initView; onClick splits it at the space to give the
     * picker its starting day.
     */
    private String now;
    /**
     * Created at the first date pick and only ever given the picked day text here.
     */
    private CalendarBean mCalendarBean;

    //点击事件里需要的全局变量
    private String timeLong;
    /**
     * Time passed in by the caller, with every slash turned into a dash so it uses the same
     * separator as sdf.
     */
    private String intentTime;
    /**
     * Starting ruler value when the intent carries no data extra.
     */
    private float height = 80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_baby_height);
        ButterKnife.inject(this);
        // 初始化控件
        initView();
    }

    public void initView() {

        // timeLong is first taken from the current time, so a save with no date chosen sends now;
        // a time extra replaces it below.
        now = sdf.format(new Date());
        try {
            timeLong = Utils.dateToStampDay(now);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A missing or empty time extra goes to the else branch, which shows Utils.getStrTime()
        // followed by two spaces instead.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("time"))) {
            intentTime = getIntent().getStringExtra("time");
            intentTime = intentTime.replace("/", "-");
            try {
                timeLong = Utils.dateToStampDay(intentTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mRecordHeightTvDate.setText(intentTime);
        } else {
            mRecordHeightTvDate.setText(Utils.getStrTime() + "  ");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            // Float.parseFloat throws on text that is not a number, so the data extra has to be a
            // plain number such as "75.5".
            height = Float.parseFloat(getIntent().getStringExtra("data"));
        }


        // The ruler and the label start from the same value, so an immediate save sends what is
        // shown.
        mRecordHeightRulerHeight.setSelectedValue(height);   // 初始位置值

        mRecordHeightTvWeight.setText("" + height);

        mRecordHeightRulerHeight.setOnValueChangeListener(new HeightRulerView.OnValueChangeListener() {
            @Override
            public void onChange(HeightRulerView view, float value) {
                // Only the label carries the saved value: addHeightData reads its text, not the
                // ruler.
                mRecordHeightTvWeight.setText("" + value);
            }
        });

    }

    @OnClick({R.id.record_height_iv_back,      // 返回
            R.id.record_height_tv_save,      // 保存
            R.id.record_height_rl_selectdate,      // 日期
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_height_iv_back:      // 返回
                finish();
                break;
            case R.id.record_height_tv_save:        // 保存
                addHeightData();
                break;

            case R.id.record_height_rl_selectdate:  // 日期

                // With -279 the picker spans from 279 days before now up to now, and it opens on
                // the day part of now.
                setPopDate(-279, mRecordHeightTvDate).show(now.split(" ")[0], 1);
                break;
        }
    }


    /**
     * 选择日期
     */
    private CustomDatePicker setPopDate(int dataNm, final TextView view) {

        // end_calendar starts at now and is shifted by dataNm days only after the start string is
        // taken; for -279, new_date_end falls 279 days before new_date_start.
        Calendar end_calendar = Calendar.getInstance();
        String new_date_start = sdf.format(end_calendar.getTime());
        end_calendar.add(Calendar.DATE, dataNm);
        String new_date_end = sdf.format(end_calendar.getTime());
        CustomDatePicker mCustomDatePicker;
        // A positive count keeps now as the lower bound; a negative one, as passed by onClick,
        // swaps the strings so the earlier date goes first.
        if (dataNm > 0) {
            mCustomDatePicker = CalendarUtils.initDatePicker(this, new_date_start, new_date_end, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {  // 回调接口，获得选中的时间

                    try {
                        timeLong = Utils.dateToStampDay(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    // Expects the picker to return yyyy-MM-dd, a space, then the time; only the
                    // day part is kept and rebuilt from its three dash-separated pieces.
                    String[] str = time.split(" ")[0].split("-");
                    String mTt = str[0] + "-" + str[1] + "-" + str[2];

                    // The two trailing spaces match the default label set in initView.
                    view.setText(mTt + "  ");

                    if (mCalendarBean == null) {
                        mCalendarBean = new CalendarBean();
                    }
                    mCalendarBean.mCalendarText = mTt;

                }

            });
        } else {
            mCustomDatePicker = CalendarUtils.initDatePicker(this, new_date_end, new_date_start, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {  // 回调接口，获得选中的时间

                    try {
                        timeLong = Utils.dateToStampDay(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    String[] str = time.split(" ")[0].split("-");
                    String mTt = str[0] + "-" + str[1] + "-" + str[2];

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


    // 保存数据-- 添加身高数据
    private void addHeightData() {

        // Sends type height, the latest timeLong and the label text as nume_value, along with the
        // token and uid read from shared preferences.
        OkHttpUtils.post()
                .url("https://api.app-server.example/app/Gadget/recordElevationAdd")
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("type", "height")            // height 标定的是身高  weight 标定的是体重
                .addParams("time", timeLong + "")
                .addParams("nume_value", mRecordHeightTvWeight.getText().toString())
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .build()
                .execute(new StringCallback() {
                    // Network errors show a message, and the screen stays open.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(RecordBabyHeightActivity.this, "保存失败，请检查网络");
                    }

                    @Override
                    public void onResponse(final String response, int id) {

                        // Parsing and the finish or toast that follows run on the UI thread.
                        RecordBabyHeightActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // optInt gives 0 when status is missing, which lands in the
                                    // else branch; optString gives an empty string when message is
                                    // absent.
                                    int code = jsonObject.optInt("status");
                                    String msg = jsonObject.optString("message");

                                    if (code == 200) {
                                        // The result code is set before finish so the caller
                                        // receives it and can tell that the save succeeded.
                                        setResult(HeightWeightActivity.GOTO_RECORD);
                                        finish();
                                    } else if (code == -1) {

                                        // For status -1 the saved preferences are wiped and login
                                        // opens without finishing this screen.
                                        SharedPrefsUtil.setClean(RecordBabyHeightActivity.this);
                                        Intent intent = new Intent(RecordBabyHeightActivity.this, LoginActivity.class);
                                        startActivity(intent);

                                    } else {

                                        Utils.showToast(RecordBabyHeightActivity.this, msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A reply that is not a JSON object is reported as a failed
                                    // save, and the screen stays open.
                                    Utils.showToast(RecordBabyHeightActivity.this, "保存失败");
                                }
                            }
                        });


                    }
                });
    }
}
