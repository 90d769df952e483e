/*
 * Lets the user set a due date and store it, then either syncs it to the server, returns to the
 * caller or moves on to ContentActivity. The due date can be picked directly or computed in
 * onClick as the last menstrual date plus 279 days. setPopDate builds the date pickers and
 * showDialogDay the cycle length wheel; each writes its result into a TextView that later clicks
 * read back. Confirming saves the state and due date to SharedPreferences, and the int extra key
 * chooses the next step. The server path goes through getData, whose response mHandler parses with
 * Gson before closing the screen on status 200.
 */
package com.peltebex.baomaquan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.CalendarBean;
import com.peltebex.baomaquan.bean.IsPayBean;
import com.peltebex.baomaquan.evenbus.RefreshHomeEvent;
import com.peltebex.baomaquan.utils.CalendarUtils;
import com.peltebex.baomaquan.utils.CustomDatePicker;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.WheelView;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class PregnancyActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.pregnancy_text)
    TextView mPregnancyText;
    private CalendarBean mCalendarBean;
    private String mTv;
    /**
     * False while the calculator panel is hidden; each tap on pregnancy_canculater_tv flips it and
     * the panel's visibility together.
     */
    private boolean mBoolean;
    /**
     * sdf formats the picker bounds and today's date. sdf2 parses the last menstrual label and
     * formats the computed due date. Because its pattern ends in a space, a parsed label needs at
     * least one space after the date, which the two spaces added to the labels supply.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
    @InjectView(R.id.pregnancy_last_menstrual_text)
    TextView mPregnancyLastMenstrualText;
    @InjectView(R.id.pregnancy_menstrual_period_et)
    TextView mPregnancyMenstrualPeriodEt;
    @InjectView(R.id.pregnancy_count)
    TextView mPregnancyCount;
    @InjectView(R.id.pregnancy_cancel)
    TextView mPregnancyCancel;
    @InjectView(R.id.pregnancy_canculater_ll)
    LinearLayout mPregnancyCanculaterLl;
    @InjectView(R.id.pregnancy_canculater_tv)
    TextView mPregnancyCanculaterTv;
    /**
     * Created with no Looper, so it runs on the thread that built the activity; what 1 carries the
     * JSON string from getData's onResponse.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    IsPayBean isPayBean = new Gson().fromJson((String) msg.obj, IsPayBean.class);
                    // Only status 200 posts the refresh event and closes the screen with result 1;
                    // the toast below runs for every status, including 200.
                    switch (isPayBean.getStatus()) {
                        case 200:
                            EventBus.getDefault().post(new RefreshHomeEvent(1));
                            setResult(1, getIntent());
                            finish();
                            break;
                    }
                    Utils.showToast(PregnancyActivity.this, isPayBean.getMessage());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnancy);
        ButterKnife.inject(this);
        mPregnancyText.setText(Utils.getStrTime() + "  ");
        mPregnancyLastMenstrualText.setText(Utils.getStrTime() + "  ");
        initView();
    }

    private void initView() {
        mIncludeTextTv.setText("设置预产期");
    }

    /**
     * Builds a picker whose range runs between today and dataNm days from today. A positive count
     * makes today the start, while a negative one swaps the bounds so the start still comes first.
     * With 279 the range is today to 279 days ahead; with -279 it is 279 days back to today. A
     * pick writes the year-month-day part plus two spaces to the label and into mCalendarBean,
     * which is created on first use.
     */
    private CustomDatePicker setPopDate(int dataNm, final TextView view) {
        CustomDatePicker mCustomDatePicker;
        Calendar calendar = Calendar.getInstance();
        String startformat = sdf.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, dataNm);
        String endformat = sdf.format(calendar.getTime());
        if (dataNm > 0) {
            mCustomDatePicker = CalendarUtils.initDatePicker(this, startformat, endformat, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    // Takes the part before the first space and rebuilds it from the first three
                    // dash-separated fields, which drops the time of day.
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


    @OnClick({R.id.include_back_iv, R.id.pregnancy_text, R.id.pregnancy_canculater_tv, R.id.pregnancy_last_menstrual_text, R.id.pregnancy_menstrual_period_et, R.id.pregnancy_count, R.id.pregnancy_cancel})
    public void onClick(View view) {
        // Only the date part of now is passed to show as the picker's starting value.
        String now = sdf.format(new Date());
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.pregnancy_text:
                CustomDatePicker mCustomDatePicker = setPopDate(279, mPregnancyText);
                mCustomDatePicker.show(now.split(" ")[0], 1);
                break;
            case R.id.pregnancy_last_menstrual_text:
                CustomDatePicker mCustomDatePickers = setPopDate(-279, mPregnancyLastMenstrualText);
                mCustomDatePickers.show(now.split(" ")[0], 1);
                break;
            case R.id.pregnancy_menstrual_period_et:
                // 41 entries, from index 0 as 20天 up to index 40 as 60天, since entry t is t + 20
                // days.
                String[] cycleLengths = new String[41];
                for (int t = 0; t < cycleLengths.length; t++) {
                    cycleLengths[t] = t + 20 + "天";
                }
                showDialogDay(cycleLengths, mPregnancyMenstrualPeriodEt);
                break;
            case R.id.pregnancy_count:
                Calendar calendar1 = Calendar.getInstance();
                try {
                    // The label must start in yyyy-MM-dd form followed by a space. 279 days are
                    // added, and the result, written through sdf2, ends in one space instead of
                    // the two used elsewhere.
                    calendar1.setTime(sdf2.parse(mPregnancyLastMenstrualText.getText().toString()));
                    calendar1.add(Calendar.DAY_OF_MONTH, 279);
                    String endformat = sdf2.format(calendar1.getTime());
                    mPregnancyText.setText(endformat);
                } catch (ParseException e) {
                    // On a parse failure the due date label keeps its previous text.
                    e.printStackTrace();
                }
                break;
            case R.id.pregnancy_cancel:
                // Saved before branching on "key", so every path stores state 1 and the shown due
                // date without the label's trailing spaces.
                SharedPrefsUtil.putValue(this, "user_state", 1);
                String time = mPregnancyText.getText().toString().trim();
                SharedPrefsUtil.putValue(this, "user_yuchanqi", time);
                // The key extra defaults to 0, so a launch without it takes the default branch,
                // which opens ContentActivity and does not finish this screen.
                switch (getIntent().getIntExtra("key", 0)) {
                    case 10:
                        EventBus.getDefault().post(new RefreshHomeEvent(1));
                        // getData finishes with result 1 straight away when the user is not logged
                        // in; otherwise it waits for the server and finishes through mHandler on
                        // status 200.
                        getData(time);
                        break;
                    case 13:
                        setResult(3, getIntent());
                        finish();
                        break;
                    default:
                        Intent intent = new Intent(this, ContentActivity.class);
                        startActivity(intent);
                        break;
                }
                break;
            case R.id.pregnancy_canculater_tv:
                if (mBoolean) {
                    mBoolean = !mBoolean;
                    mPregnancyCanculaterLl.setVisibility(View.GONE);
                } else {
                    mBoolean = !mBoolean;
                    mPregnancyCanculaterLl.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Sends uid, token, the state and the given due date as a form map. pregnant is read back from
     * user_state, which the confirm branch has just set to 1, so the fallback 3 applies only if
     * that key is missing. Without a login no request is sent and the screen closes with result 1.
     */
    private void getData(String pre_production_date) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", SharedPrefsUtil.getValue(this, "user_uid", ""));
        map.put("pregnant", SharedPrefsUtil.getValue(this, "user_state", 3) + "");
        map.put("pre_production_date", pre_production_date);
        map.put("token", SharedPrefsUtil.getValue(this, "token", ""));
        if (Utils.isLogin(this)) {
            Utils.getDatas(this, "http://api.mothercircle.example/app/MyCenter/modifyState", map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request only shows a toast, so the screen stays open and the user
                    // can confirm again.
                    Utils.showToast(PregnancyActivity.this, "网络请求失败，请重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw response goes to mHandler as what 1 instead of being parsed here.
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
     * Shows the items in a WheelView inside an AlertDialog, starting at index 3, which for the
     * cycle list is 23天. The selection listener does nothing; the chosen item is read only when
     * the positive button is pressed, so closing the dialog any other way leaves the label as it
     * was.
     */
    public void showDialogDay(final String[] items, final TextView tv) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View outerView = inflater.inflate(R.layout.wheel_view, null);
        final WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(items));
        wv.setSeletion(3);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(outerView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label gets the selected item plus two spaces, matching the padding used for
                // the date labels.
                tv.setText(wv.getSeletedItem() + "  ");
            }
        }).show();
    }
}
