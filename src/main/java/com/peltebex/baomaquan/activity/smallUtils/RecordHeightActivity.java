/*
 * Lets the user pick a height on a ruler and a date, then returns the height to the calling
 * screen. onCreate inflates and binds the layout, and initView sets the ruler range and keeps the
 * number label in step with the ruler. onClick then closes the screen, returns the label text as a
 * result, or opens a date picker whose choice is written back into the date label.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.CalendarBean;
import com.peltebex.baomaquan.utils.CalendarUtils;
import com.peltebex.baomaquan.utils.CustomDatePicker;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.OnValueChangeListener;
import com.peltebex.baomaquan.view.RulerHeightView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择身高
 */
public class RecordHeightActivity extends BaseActivity {

    @InjectView(R.id.record_height_tv_date)
    TextView mRecordHeightTvDate;
    @InjectView(R.id.record_height_tv_weight)
    TextView mRecordHeightTvWeight;
    @InjectView(R.id.record_height_ruler_height)
    RulerHeightView mRecordHeightRulerHeight;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private String now;
    private CalendarBean mCalendarBean;
    private int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_height);
        ButterKnife.inject(this);
        mId = getIntent().getIntExtra("id", 154);
        initView();
    }

    public void initView() {
        // now is captured once here, so the picker opens at the day the screen was set up rather
        // than the day of a later tap.
        now = sdf.format(new Date());
        mRecordHeightTvDate.setText(Utils.getStrTime() + "  ");
        // The ruler spans 120 to 200 and starts at 160. The label is set to "160" by hand because
        // the listener is attached only after setValue, so nothing else writes it at start.
        mRecordHeightRulerHeight.setFromValue(120);
        mRecordHeightRulerHeight.setToValue(200);
        mRecordHeightRulerHeight.setValue(160);
        mRecordHeightTvWeight.setText("160");
        mRecordHeightRulerHeight.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                mRecordHeightTvWeight.setText(value + "");
            }
        });
    }

    @OnClick({R.id.record_height_iv_back, R.id.record_height_tv_save, R.id.record_height_rl_selectdate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_height_iv_back:
                finish();
                break;
            case R.id.record_height_tv_save:
                // Returns whatever the label shows under the key "height" with result code 10010;
                // after the ruler moves to 172 this is "172".
                String trim = mRecordHeightTvWeight.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("height", trim);
                setResult(10010, intent);
                finish();
                break;
            case R.id.record_height_rl_selectdate:
                // An offset of -279 makes setPopDate build a range from 279 days ago up to now.
                // The picker opens at the yyyy-MM-dd part of now.
                setPopDate(-279, mRecordHeightTvDate).show(now.split(" ")[0], 1);
                break;

        }
    }

    //拿到选中时间选择器 定好范围
    private CustomDatePicker setPopDate(int dataNm, final TextView view) {
        CustomDatePicker mCustomDatePicker;
        Calendar calendar = Calendar.getInstance();
        String startformat = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, dataNm);
        String endformat = sdf.format(calendar.getTime());
        // For a negative offset the later date is today, so the bounds are swapped. With dataNm =
        // -279, endformat (279 days back) becomes the start argument and startformat (now) the
        // end.
        if (dataNm > 0) {
            mCustomDatePicker = CalendarUtils.initDatePicker(this, startformat, endformat, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    // Keeps only the text before the first space and splits it on '-' to rebuild
                    // yyyy-MM-dd. A result with fewer than three dash parts throws
                    // ArrayIndexOutOfBoundsException. The bean is created on the first pick and
                    // reused afterwards.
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
