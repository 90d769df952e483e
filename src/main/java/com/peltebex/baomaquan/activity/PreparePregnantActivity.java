/*
 * Collects the start date of the last period, its length in days and the cycle length in days, and
 * stores all three in shared preferences together with user_state 0. It then uploads them or opens
 * ContentActivity, depending on the int "key" extra. The date comes from a CustomDatePicker
 * limited to the past 60 days. The two day counts come from a wheel dialog built by showDialogDay,
 * which writes the chosen item back into the tapped text view. After saving, a RefreshHomeEvent is
 * posted on the default EventBus. Server replies pass through mHandler, which either finishes with
 * result 0 or sends the user to log in.
 */
package com.peltebex.baomaquan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.peltebex.baomaquan.evenbus.RefreshHomeEvent;
import com.peltebex.baomaquan.utils.CalendarUtils;
import com.peltebex.baomaquan.utils.CustomDatePicker;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.WheelView;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class PreparePregnantActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.prepare_pregnancy_menses_date_tv)
    TextView mPreparePregnancyMensesDateTv;
    @InjectView(R.id.prepare_pregnancy_menses_date_et)
    TextView mPreparePregnancyMensesDateEt;
    @InjectView(R.id.prepare_pregnancy_menses_period_et)
    TextView mPreparePregnancyMensesPeriodEt;
    @InjectView(R.id.prepare_pregnancy_menses_period_save_tv)
    TextView mPreparePregnancyMensesPeriodSaveTv;
    /**
     * 日历
     */
    private CustomDatePicker mCustomDatePicker;
    private CalendarBean mCalendarBean;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_pregnant);
        ButterKnife.inject(this);
        // Starting values. Each text ends in two spaces and each count ends in 天, the form the
        // save step parses.
        mPreparePregnancyMensesDateTv.setText(Utils.getStrTime() + "  ");
        mPreparePregnancyMensesDateEt.setText(7 + "天" + "  ");
        mPreparePregnancyMensesPeriodEt.setText(30 + "天" + "  ");
        mIncludeTextTv.setText("设置月经时间");
        Calendar c = Calendar.getInstance();
        String endformat = sdf.format(c.getTime());
        // The picker runs from 60 days before now up to now, so only a recent past date can be
        // chosen.
        c.add(Calendar.DAY_OF_MONTH, -60);
        String startformat = sdf.format(c.getTime());

        mCustomDatePicker = CalendarUtils.initDatePicker(this, startformat, endformat, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the year-month-day part of the picked date and time string.
                String[] str = time.split(" ")[0].split("-");
                String mTt = str[0] + "-" + str[1] + "-" + str[2];
                mPreparePregnancyMensesDateTv.setText(mTt + "  ");
                if (mCalendarBean == null) {
                    mCalendarBean = new CalendarBean();
                }
                mCalendarBean.mCalendarText = mTt;
            }
        });
    }

    @OnClick({R.id.include_back_iv, R.id.prepare_pregnancy_menses_date_tv, R.id.prepare_pregnancy_menses_date_et, R.id.prepare_pregnancy_menses_period_et, R.id.prepare_pregnancy_menses_period_save_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.prepare_pregnancy_menses_date_tv:
                String now = sdf.format(new Date());
                mCustomDatePicker.show(now.split(" ")[0], 0);
                break;
            case R.id.prepare_pregnancy_menses_date_et:
                // Thirteen choices from 2 to 14 days. The single-digit entries have a space before
                // 天, which the save step removes.
                String[] item_vals_days = {"2 天", "3 天", "4 天", "5 天", "6 天", "7 天", "8 天", "9 天", "10天", "11天", "12天", "13天", "14天"};
                showDialogDay(item_vals_days, mPreparePregnancyMensesDateEt);
                break;
            case R.id.prepare_pregnancy_menses_period_et:
                // Builds 41 entries with t from 0 to 40, giving labels from "20天" to "60天".
                String[] item_days1 = new String[41];
                for (int t = 0; t < item_days1.length; t++) {
                    item_days1[t] = (t+20)+"天";
                }
                showDialogDay(item_days1, mPreparePregnancyMensesPeriodEt);
                break;
            case R.id.prepare_pregnancy_menses_period_save_tv:
                String time;
                if (mCalendarBean != null && !TextUtils.isEmpty(mCalendarBean.mCalendarText)) {
                    time = mCalendarBean.mCalendarText;
                    SharedPrefsUtil.putValue(this, "user_yuejingshijian", time);
                } else {
                    time = mPreparePregnancyMensesDateTv.getText().toString().trim();
                    SharedPrefsUtil.putValue(this, "user_yuejingshijian", time);
                }

                // Spaces are removed, not just trimmed, because a value like "2 天  " has a space
                // inside it. The result "2天" is then cut before 天, which stores "2". indexOf("天")
                // must find the character, and every text this screen writes contains it.
                String str = mPreparePregnancyMensesDateEt.getText().toString().replace(" ", "");
                // Trim is enough for the cycle text: "28天  " becomes "28天" and then "28".
                String str1 = mPreparePregnancyMensesPeriodEt.getText().toString().trim();
                SharedPrefsUtil.putValue(this, "user_yuejingchixu", str.substring(0, str.indexOf("天")));
                SharedPrefsUtil.putValue(this, "user_yuejingzhouqi", str1.substring(0, str1.indexOf("天")));

                // user_state is written before getData reads it back, so the "pregnant" value sent
                // is "0".
                SharedPrefsUtil.putValue(this, "user_state", 0);
                // A key of 10 uploads. Any other value, including a missing extra, opens
                // ContentActivity with type 3 and leaves this screen open.
                switch (getIntent().getIntExtra("key", 0)) {
                    case 10:
                        getData(time, str.substring(0, str.indexOf("天")), str1.substring(0, str1.indexOf("天")));
                        break;
                    default:
                        Intent intent = new Intent(PreparePregnantActivity.this, ContentActivity.class);
                        intent.putExtra("type",3);
                        startActivity(intent);
                        break;
                }
                // The event is posted after either branch, so for key 10 it goes out before the
                // server has answered.
                EventBus.getDefault().post(new RefreshHomeEvent(1));
                break;
        }


    }

    /**
     * Sends the three values plus uid, state and token. If Utils.isLogin is false, it skips the
     * request and returns result 0 with resultKey 0, the same result a successful upload gives.
     */
    private void getData(String menstrual_period, String menstruation_day, String menstrual_cycle) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", SharedPrefsUtil.getValue(this, "user_uid", ""));
        map.put("pregnant", SharedPrefsUtil.getValue(this, "user_state", 3) + "");
        map.put("token", SharedPrefsUtil.getValue(this, "token", ""));
        map.put("menstrual_period", menstrual_period);
        map.put("menstruation_day", menstruation_day);
        map.put("menstrual_cycle", menstrual_cycle);
        if (Utils.isLogin(this)) {
            Utils.getDatas(this, "http://api.app.example/app/MyCenter/modifyState", map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.showToast(PreparePregnantActivity.this, "网络请求失败，请重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    Message message = new Message();
                    message.obj = response;
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            });
        }else {
            setResult(0, getIntent().putExtra("resultKey", 0));
            finish();
        }
    }

    /**
     * Status -1 clears preferences and opens LoginActivity. Status 200 writes user_state 0 again,
     * returns result 0 with resultKey 0 and finishes. The server message is shown as a toast for
     * every status.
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
                            SharedPrefsUtil.setClean(PreparePregnantActivity.this);
                            startActivity(new Intent(PreparePregnantActivity.this, LoginActivity.class));
                            break;
                        case 200:
                            SharedPrefsUtil.putValue(PreparePregnantActivity.this, "user_state", 0);
                            PreparePregnantActivity.this.setResult(0, getIntent().putExtra("resultKey", 0));
                            PreparePregnantActivity.this.finish();
                            break;
                    }
                    Utils.showToast(PreparePregnantActivity.this, isPayBean.getMessage());
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending reply so handleMessage does not act on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Inflates the wheel layout and fills it with the given labels. The positive button copies the
     * selected label plus two spaces into tv, matching the format the save step parses. Closing
     * the dialog any other way leaves tv unchanged.
     */
    public void showDialogDay(String[] dialogviews, final TextView tv) {
        View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        final WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(dialogviews));
        wv.setSeletion(3);
        // The listener does nothing while the wheel scrolls; only the button press reads the
        // selection.
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
            }
        });

        new AlertDialog.Builder(this).setView(outerView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv.setText(wv.getSeletedItem() + "  ");
            }
        }).show();
    }

}
