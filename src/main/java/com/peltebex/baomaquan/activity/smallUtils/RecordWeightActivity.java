/*
 * Records a body weight with a date, then either returns the value to the caller or posts it to a
 * server. onCreate reads the mode and range extras, seeds the weight label, the ruler and the day
 * timestamp timeLong, and then links the ruler to the label. onClick closes the screen, saves, or
 * opens a date picker that rewrites both the date label and timeLong. Saving in mode 0 hands the
 * label text back as a result. Any other mode sends it with timeLong and the stored token and
 * reacts to the server's status.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.CalendarBean;
import com.peltebex.baomaquan.bean.DeleteInvitationBean;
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

/**
 * 选择体重
 */
public class RecordWeightActivity extends BaseActivity {
    @InjectView(R.id.record_weight_tv_date)
    TextView mRecordWeightTvDate;
    @InjectView(R.id.record_weight_tv_weight)
    TextView mRecordWeightTvWeight;
    @InjectView(R.id.record_weight_ruler_height)
    RulerWeightView mRulerHeight;
    @InjectView(R.id.record_weight_rlayout)
    RelativeLayout mRelativeLayout;


    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Day timestamp string sent as "time" on upload. It is set in onCreate, replaced on each date
     * pick, and left as it was whenever parsing throws.
     */
    private String timeLong;
    private String now;
    private int mId;                                //判断 是新增的还是修改的 3 为修改
    private CalendarBean mCalendarBean;
    /**
     * Ruler start value: taken from the "weight" extra when present, otherwise from baseWeightLow.
     */
    private float num;
    private int baseWeightLow = 37;                  //默认从 37 开始
    private int baseWeightHigh = 97;                  //默认到 97 结束

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_weight);
        ButterKnife.inject(this);
        // With the default 100 the screen shows the date row and uploads on save. A value of 0
        // hides the date row and returns the weight to the caller instead.
        mId = getIntent().getIntExtra("id", 100);
        now = sdf.format(new Date());
        baseWeightLow = getIntent().getIntExtra("baseWeightLow", 37);
        baseWeightHigh = getIntent().getIntExtra("baseWeightHigh", 97);

        if (mId == 0)
            mRelativeLayout.setVisibility(View.GONE);

        if (mId == 3) {                                     //修改的部分  进仨参数

            //拿到体重 赋值 给 尺子 和 输入框
            String weight = getIntent().getStringExtra("weight");
            // The edit path expects both "weight" and "date" extras. The date may use '/' and is
            // normalised to '-' before it is shown and converted to timeLong.
            num = Float.parseFloat(weight);
            mRecordWeightTvWeight.setText(weight);

            //拿到时间
            String mTt = getIntent().getStringExtra("date").replace("/", "-");
            mRecordWeightTvDate.setText(mTt);

            try {
                timeLong = Utils.dateToStampDay(mTt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            //默认显示当前日期
            mRecordWeightTvDate.setText(Utils.getStrTime() + "  ");
            // On a ParseException timeLong stays null and only the stack trace is printed.
            try {
                timeLong = Utils.dateToStampDay(now);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //传入的体重，没有则用下限
            String weight = getIntent().getStringExtra("weight");
            if (TextUtils.isEmpty(weight)) {
                // With the default low of 37 the label shows "37.0", because the int is turned
                // into a float string before display.
                mRecordWeightTvWeight.setText("" + Float.parseFloat("" + baseWeightLow));
                num = baseWeightLow;
            } else {
                num = Float.parseFloat(weight);
                mRecordWeightTvWeight.setText(weight);
            }
        }
        //定下 开度
        mRulerHeight.setValue(this.num, baseWeightLow, baseWeightHigh, 0.1F);
        // The label follows each ruler change as the float's string, so 52.3f shows "52.3". The
        // listener is attached after setValue, so the starting text comes from the branches above.
        mRulerHeight.setOnValueChangeListener(new RulerWeightView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mRecordWeightTvWeight.setText(value + "");
            }
        });
    }


    @OnClick({R.id.record_weight_iv_back, R.id.record_weight_tv_save, R.id.record_weight_rl_selectdate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_weight_iv_back:
                finish();
                break;
            case R.id.record_weight_tv_save:
                // Mode 0 returns the trimmed label under "weight" with result code 10011 and skips
                // the upload. The break inside the if leaves the switch before setWeight runs.
                if (mId == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("weight", mRecordWeightTvWeight.getText().toString().trim());
                    setResult(10011, intent);
                    finish();
                    break;
                }
                setWeight();
                break;

            case R.id.record_weight_rl_selectdate:
                // Uses the same range as the height screen, 279 days back through now. The picker
                // opens at the date part of the time captured in onCreate.
                setPopDate(-279, mRecordWeightTvDate).show(now.split(" ")[0], 1);
                break;
        }
    }

    private void setWeight() {

        // Posts the trimmed label text, timeLong, the saved token and fixed "from" and "version"
        // values. The screen closes only when the response status is 200.
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/Gadget/recordEdit")                                     //上传体重记录
                .addParams("weight", mRecordWeightTvWeight.getText().toString().trim())
                .addParams("time", timeLong)
                .addParams("token", SharedPrefsUtil.getValue(RecordWeightActivity.this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the screen stays open, so the save can be tapped
                        // again.
                        Toast.makeText(RecordWeightActivity.this, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // Parsing and the status checks run on the UI thread because finish and
                        // startActivity are called from here. Status 200 closes the screen, and -1
                        // clears the stored preferences and opens LoginActivity. Every other
                        // status, including -100096, or a null parse leaves the screen open.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DeleteInvitationBean mBean = new Gson().fromJson(response, DeleteInvitationBean.class);
                                if (mBean != null) {
                                    if (mBean.getStatus() == 200) {
                                        finish();
                                    } else if (mBean.getStatus() == -100096) {
                                        //此状态不处理
                                    } else if (mBean.getStatus() == -1) {
                                        SharedPrefsUtil.setClean(RecordWeightActivity.this);
                                        startActivity(new Intent(RecordWeightActivity.this, LoginActivity.class));
                                    }
                                }
                            }
                        });
                    }
                });
    }

    //拿到选中时间选择器 定好范围
    private CustomDatePicker setPopDate(int dataNm, final TextView view) {
        CustomDatePicker mCustomDatePicker;
        Calendar calendar = Calendar.getInstance();
        String startformat = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, dataNm);
        String endformat = sdf.format(calendar.getTime());
        // Unlike the height screen, each pick also replaces timeLong from the full picker text, so
        // the uploaded time follows the chosen date; a ParseException keeps the earlier timeLong.
        // With -279 the else branch runs and the bounds are swapped so the earlier date comes
        // first.
        if (dataNm > 0) {
            mCustomDatePicker = CalendarUtils.initDatePicker(this, startformat, endformat, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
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
        } else {
            mCustomDatePicker = CalendarUtils.initDatePicker(this, endformat, startformat, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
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


}
