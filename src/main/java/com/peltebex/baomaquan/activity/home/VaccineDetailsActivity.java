/*
 * Shows the details of one vaccination or one check-up record, chosen by the launching intent, and
 * lets the user mark it done or set its date. onCreate sends a detail request through getDate, and
 * each response reaches mHandler as a message whose what code picks the parser. A successful load
 * fills the views and wires the status and date views with onListenerY or onListenerN, depending
 * on is_select. Those listeners fill the shared mMap and send an update as what 1; if it succeeds,
 * the map is reset and the details are reloaded. Whether mDataBean or mPhysicalDetailsData is set
 * decides if updates are sent as vaccine or check-up ones.
 */
package com.peltebex.baomaquan.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.CalendarBean;
import com.peltebex.baomaquan.bean.IsPayBean;
import com.peltebex.baomaquan.bean.home.PhysicalDetails;
import com.peltebex.baomaquan.bean.home.VaccineDetailsBean;
import com.peltebex.baomaquan.evenbus.RearEvent;
import com.peltebex.baomaquan.utils.CalendarUtils;
import com.peltebex.baomaquan.utils.CustomDatePicker;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.TouchWebView;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class VaccineDetailsActivity extends BaseActivity {
    /**
     * All views below are filled by the injector during ButterKnife.inject in onCreate, so none
     * may be touched before that call.
     */
    @InjectView(R.id.include_text_tv)
    TextView mTextTv;
    @InjectView(R.id.vaccine_details_Title)
    TextView mTitle;
    @InjectView(R.id.CaringReminder_one)
    TextView mCaringReminderOne;
    @InjectView(R.id.CaringReminder_two)
    TextView mCaringReminderTwo;
    @InjectView(R.id.CaringReminder_three)
    TextView mCaringReminderThree;
    @InjectView(R.id.vaccine_details_YesNo)
    ImageView mVaccineDetailsYesNo;
    @InjectView(R.id.vaccine_details_ISYesNo)
    TextView mVaccineDetailsISYesNo;
    @InjectView(R.id.vaccine_details_Time)
    TextView mVaccineDetailsTime;
    @InjectView(R.id.vaccine_details_webView)
    TouchWebView mVaccineDetailsWebView;
    @InjectView(R.id.textView15)
    TextView mTitles;
    @InjectView(R.id.vaccine_details_caution_tv)
    TextView mVaccineDetailsCautionTv;

    /**
     * Record id taken from the intent extra "id"; it is sent as id when loading details and as
     * ym_id when updating.
     */
    private String mID;
    private CalendarBean mCalendarBean;
    /**
     * Request parameters shared by every getDate call. Each path clears and refills the map right
     * before sending, so no key left from the previous request goes along.
     */
    private Map<String, String> mMap;
    /**
     * Most recently built confirmation dialog, kept so that the dialog's own buttons can dismiss
     * it.
     */
    private AlertDialog mAlertDialog;
    /**
     * Set only by a successful vaccine load (what 2). While it is non-null, updates send type_ym 2
     * and reload vaccine details; otherwise the check-up data below is used.
     */
    private VaccineDetailsBean.DataBean mDataBean;
    /**
     * Set only by a successful check-up load (what 0).
     */
    private PhysicalDetails.DataBean mPhysicalDetailsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_details);
        ButterKnife.inject(this);
        mMap = new HashMap<>();
        mID = getIntent().getStringExtra("id");
        // key selects the mode: 1 loads check-up details as what 0, and 2 loads vaccine details as
        // what 2. Any other value, including the default 5 when the extra is missing, sends no
        // request and leaves the screen unfilled.
        switch (getIntent().getIntExtra("key", 5)) {
            case 1:
                mTitles.setText("  产检日期");
                mTextTv.setText("产检详情");
                mMap.put("id", mID);
                getDate(0, "https://api.vendor.example/app/Home/remindTwoDetail");
                break;
            case 2:
                mMap.put("id", mID);
                mTitles.setText(" 接种日期");
                mTextTv.setText("疫苗详情");
                getDate(2, "https://api.vendor.example/app/Home/remindThreeDetail");
                break;
        }


    }

    /**
     * Wiring for an item already marked done: a tap on either view only opens the confirmation
     * dialog, which builds and sends its own update.
     */
    private void onListenerN(View view, final String url) {
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                    }
                });
    }

    /**
     * Wiring for an item not yet done: a tap picks a date and sends it to url as an update. This
     * replaces whatever listener the view had, including the debounced one attached at injection.
     */
    private void onListenerY(View view, final String url) {
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty stored token sends the user to login instead of opening the
                        // picker.
                        if (TextUtils.isEmpty(SharedPrefsUtil.getValue(VaccineDetailsActivity.this, "token", ""))) {
                            Utils.showToast(VaccineDetailsActivity.this, "登录失效，请重新登录");
                            Intent i = new Intent(VaccineDetailsActivity.this, LoginActivity.class);
                            startActivity(i);
                        } else {
                            CustomDatePicker customDatePicker = CalendarUtils.initDatePicker(VaccineDetailsActivity.this, new CustomDatePicker.ResultHandler() {
                                @Override
                                public void handle(String time) {
                                    // Keeps the part before the first space and rejoins its first
                                    // three dash-separated fields, so any time of day is dropped.
                                    // A value with fewer than three fields throws
                                    // ArrayIndexOutOfBoundsException.
                                    String[] split = time.split(" ")[0].split("-");
                                    final String mTt = split[0] + "-" + split[1] + "-" + split[2];
                                    // Cleared first so that the id key left by the detail load is
                                    // not sent with the update.
                                    mMap.clear();
                                    // A non-null mDataBean means vaccine mode; otherwise the
                                    // check-up data is used. That data is non-null here because
                                    // this listener is attached only after a successful load. The
                                    // local create_time changes before the server answers, and the
                                    // reload after success overwrites it.
                                    if (mDataBean != null) {
                                        mDataBean.setCreate_time(mTt);
                                        mMap.put("type_ym", "2");
                                        mMap.put("is_select", mDataBean.getIs_select());
                                        mMap.put("day", mDataBean.getDay());
                                    } else {
                                        mPhysicalDetailsData.setCreate_time(mTt);
                                        mMap.put("type_ym", "1");
                                        mMap.put("is_select", mPhysicalDetailsData.getIs_select());
                                        mMap.put("day", mPhysicalDetailsData.getDay());
                                    }
                                    mMap.put("token", SharedPrefsUtil.getValue(VaccineDetailsActivity.this, "token", ""));
                                    mMap.put("ym_id", mID);
                                    mMap.put("device", SharedPrefsUtil.getValue(VaccineDetailsActivity.this, "xg_token", ""));
                                    // If the date cannot be converted, the time key is simply
                                    // absent and the request still goes out.
                                    try {
                                        mMap.put("time", Utils.dateToStampDay(mTt));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // Sent as what 1; a 200 answer reloads the details, which
                                    // refreshes the date shown.
                                    getDate(1, url);

                                    // Created on first use; it holds the text of the last chosen
                                    // date.
                                    if (mCalendarBean == null)
                                        mCalendarBean = new CalendarBean();
                                    mCalendarBean.mCalendarText = mTt;
                                }
                            });
                            // The picker opens at today's date, formatted as yyyy-MM-dd from the
                            // current clock.
                            customDatePicker.show(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()).split(" ")[0], 2);
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity explicitly, then the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The injector binds three ids here, but only the back image does anything. The status and
     * date views get their working listeners from onListenerY or onListenerN once details arrive;
     * a tap on them before that does nothing.
     */
    @OnClick({R.id.include_back_iv, R.id.vaccine_details_YesNo, R.id.vaccine_details_Time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back_iv:
                finish();
                break;

        }
    }

    /**
     * Posts mMap to url and forwards the raw response text to mHandler with what as the message
     * code. Parsing and view updates therefore run in handleMessage on the main thread, whose
     * looper the handler took when the activity was built. A failed request only shows a toast and
     * posts nothing.
     */
    private void getDate(final int what, final String url) {
        Utils.getDatas(this, url, mMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.showToast(VaccineDetailsActivity.this, "网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Message message = new Message();
                message.what = what;
                message.obj = response;
                mHandler.sendMessage(message);
            }
        });
    }

    // what: 0 = check-up details, 1 = result of a status/date update, 2 = vaccine details
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each branch parses the text into the bean for its code with Gson, so a body that is
            // not matching JSON makes Gson throw here.
            switch (msg.what) {
                case 2:
                    VaccineDetailsBean vaccineDetails = new Gson().fromJson((String) msg.obj, VaccineDetailsBean.class);
                    // Status 200 fills the screen; -1 clears stored preferences and opens login;
                    // any other status shows the server's message.
                    if (vaccineDetails.getStatus() == 200) {
                        mDataBean = vaccineDetails.getData();
                        mTitle.setText(mDataBean.getTitle());
                        // is_select "0" means not yet done: it sets the used image, the not-done
                        // label and the date-picking listeners. Any other value shows the done
                        // state and routes taps to the confirmation dialog.
                        if (mDataBean.getIs_select().equals("0")) {
                            mVaccineDetailsYesNo.setImageResource(R.mipmap.used);
                            mVaccineDetailsISYesNo.setText("未接种");
                            onListenerY(mVaccineDetailsYesNo, "https://api.vendor.example/app/Home/is_select");
                            onListenerY(mVaccineDetailsTime, "https://api.vendor.example/app/Home/is_select_time");
                        } else {
                            mVaccineDetailsYesNo.setImageResource(R.mipmap.unused);
                            mVaccineDetailsISYesNo.setText("已接种");
                            onListenerN(mVaccineDetailsYesNo, "https://api.vendor.example/app/Home/is_select");
                            onListenerN(mVaccineDetailsTime, "https://api.vendor.example/app/Home/is_select_time");
                        }
                        // An empty create_time shows the placeholder text instead of a date.
                        if (mDataBean.getCreate_time().equals("")) {
                            mVaccineDetailsTime.setText("请选择");
                        } else {
                            mVaccineDetailsTime.setText(mDataBean.getCreate_time());
                        }

                        // logo must be a numeric string, or Integer.valueOf throws
                        // NumberFormatException. Values 1, 2 and 3 set the three reminder labels
                        // and their backgrounds; any other number leaves them as they were.
                        switch (Integer.valueOf(mDataBean.getLogo())) {
                            case 1:
                                mCaringReminderOne.setText("免费");
                                mCaringReminderTwo.setText("一类");
                                mCaringReminderThree.setText("必打");
                                mCaringReminderOne.setBackgroundResource(R.mipmap.green_rectangle);
                                mCaringReminderTwo.setBackgroundResource(R.mipmap.green_rectangle);
                                mCaringReminderThree.setBackgroundResource(R.mipmap.green_rectangle);
                                break;
                            case 2:
                                mCaringReminderOne.setText("自费");
                                mCaringReminderTwo.setText("二类");
                                // Type 2 shows only two labels: the third is blanked and given a
                                // plain white background.
                                mCaringReminderThree.setText("");
                                mCaringReminderOne.setBackgroundResource(R.mipmap.yellow_rectangle);
                                mCaringReminderTwo.setBackgroundResource(R.mipmap.yellow_rectangle);
                                mCaringReminderThree.setBackgroundColor((Color.rgb(255, 255, 255)));
                                break;
                            case 3:
                                mCaringReminderOne.setBackgroundResource(R.mipmap.yellow_rectangle);
                                mCaringReminderTwo.setBackgroundResource(R.mipmap.yellow_rectangle);
                                mCaringReminderThree.setBackgroundResource(R.mipmap.yellow_rectangle);
                                mCaringReminderOne.setText("自费");
                                mCaringReminderTwo.setText("二类 ");
                                mCaringReminderThree.setText("推荐");
                                break;
                        }
                        // Rebinds the same listeners as above for the same is_select value, so the
                        // outcome is unchanged.
                        if (mDataBean.getIs_select().equals("0")) {
                            onListenerY(mVaccineDetailsYesNo, "https://api.vendor.example/app/Home/is_select");
                            onListenerY(mVaccineDetailsTime, "https://api.vendor.example/app/Home/is_select_time");
                        } else {
                            onListenerN(mVaccineDetailsYesNo, "https://api.vendor.example/app/Home/is_select");
                            onListenerN(mVaccineDetailsTime, "https://api.vendor.example/app/Home/is_select_time");
                        }
                        mVaccineDetailsWebView.setFocusable(false);
                        mVaccineDetailsCautionTv.setText("如果和医院卫生站预约了接种时间,请设置，我们会在接种日期的前一天和当天8:00提醒");
                        // The content becomes the body of a minimal page and is loaded as UTF-8
                        // HTML with no base URL; the web view was made non-focusable just before.
                        mVaccineDetailsWebView.loadDataWithBaseURL(null, "<html><head></head><body >" + mDataBean.getContent() + "</body></html>", "text/html", "utf-8", null);
                    } else if (vaccineDetails.getStatus() == -1) {
                        SharedPrefsUtil.setClean(VaccineDetailsActivity.this);
                        startActivity(new Intent(VaccineDetailsActivity.this, LoginActivity.class));
                    } else {
                        Utils.showToast(VaccineDetailsActivity.this, vaccineDetails.getMessage());
                    }
                    break;
                case 1:
                    final String ss = (String) msg.obj;
                    IsPayBean isPayBean = new Gson().fromJson(ss, IsPayBean.class);
                    // The refresh event is posted for every update answer, whatever its status,
                    // before the status is checked.
                    EventBus.getDefault().post(new RearEvent(0));
                    switch (isPayBean.getStatus()) {
                        case 200:
                            // On success the map is reset to just the id, and the details of the
                            // current mode are reloaded so the screen shows the server's new
                            // state.
                            mMap.clear();
                            mMap.put("id", mID);
                            if (mDataBean != null) {
                                getDate(2, "https://api.vendor.example/app/Home/remindThreeDetail");
                            } else {
                                getDate(0, "https://api.vendor.example/app/Home/remindTwoDetail");
                            }
                            break;
                        // -1 opens login without clearing stored preferences, unlike the detail
                        // branches. Other statuses do nothing beyond the event already posted.
                        case -1:
                            startActivity(new Intent(VaccineDetailsActivity.this, LoginActivity.class));
                            break;
                    }

                    break;
                case 0:
                    // Check-up details mirror the vaccine case, but with check-up labels, no
                    // reminder labels and no caution text. A status other than 200 or -1 leads to
                    // no visible action.
                    PhysicalDetails physicalDetails = new Gson().fromJson((String) msg.obj, PhysicalDetails.class);
                    if (physicalDetails.getStatus() == 200) {
                        mPhysicalDetailsData = physicalDetails.getData();
                        mTitle.setText(mPhysicalDetailsData.getTitle());
                        if (mPhysicalDetailsData.getIs_select().equals("0")) {
                            mVaccineDetailsYesNo.setImageResource(R.mipmap.used);
                            mVaccineDetailsISYesNo.setText("未体检");
                            onListenerY(mVaccineDetailsYesNo, "https://api.vendor.example/app/Home/is_select");
                            onListenerY(mVaccineDetailsTime, "https://api.vendor.example/app/Home/is_select_time");
                        } else {
                            mVaccineDetailsYesNo.setImageResource(R.mipmap.unused);
                            mVaccineDetailsISYesNo.setText("已体检");
                            onListenerN(mVaccineDetailsYesNo, "https://api.vendor.example/app/Home/is_select");
                            onListenerN(mVaccineDetailsTime, "https://api.vendor.example/app/Home/is_select_time");
                        }
                        if (mPhysicalDetailsData.getCreate_time().equals("")) {
                            mVaccineDetailsTime.setText("请选择");
                        } else {
                            mVaccineDetailsTime.setText(mPhysicalDetailsData.getCreate_time());
                        }
                        mVaccineDetailsWebView.setFocusable(false);

                        mVaccineDetailsWebView.loadDataWithBaseURL(null, "<html><head></head><body >" + mPhysicalDetailsData.getContent() + "</body></html>", "text/html", "utf-8", null);
                    } else if (physicalDetails.getStatus() == -1) {
                        SharedPrefsUtil.setClean(VaccineDetailsActivity.this);
                        startActivity(new Intent(VaccineDetailsActivity.this, LoginActivity.class));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued, so a response handed over just before destruction does not
        // touch the views of the finished activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Asks for confirmation before sending an update for an item already marked done. With no
     * stored token, it sends the user to login instead.
     */
    public void showDialog() {
        if (TextUtils.isEmpty(SharedPrefsUtil.getValue(this, "token", ""))) {
            Utils.showToast(this, "登录失效，请重新登录");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View v = View.inflate(this, R.layout.pop_care_baby_time, null);
            builder.setView(v);
            mAlertDialog = builder.create();
            // The transparent decor lets the inflated layout's own background show instead of the
            // default window background.
            mAlertDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            v.findViewById(R.id.text_No).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();
                        }
                    });
            v.findViewById(R.id.text_Yes).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds the update from the stored model: the current is_select, plus
                            // create_time converted by Utils.dateToStampDay. Unlike the date
                            // picker path, it sends no day key. If the conversion throws
                            // ParseException, the time key is left out.
                            mMap.clear();
                            mMap.put("token", SharedPrefsUtil.getValue(VaccineDetailsActivity.this, "token", ""));
                            mMap.put("ym_id", mID);
                            mMap.put("device", SharedPrefsUtil.getValue(VaccineDetailsActivity.this, "xg_token", ""));
                            if (mDataBean != null) {
                                mMap.put("type_ym", "2");
                                mMap.put("is_select", mDataBean.getIs_select());
                                try {
                                    mMap.put("time", Utils.dateToStampDay(mDataBean.getCreate_time()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                mMap.put("type_ym", "1");
                                mMap.put("is_select", mPhysicalDetailsData.getIs_select());
                                try {
                                    mMap.put("time", Utils.dateToStampDay(mPhysicalDetailsData.getCreate_time()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Always targets is_select, whichever view opened the dialog, and is
                            // sent as what 1, so a 200 reply reloads the details.
                            getDate(1, "https://api.vendor.example/app/Home/is_select");
                            mAlertDialog.dismiss();
                        }
                    });
            mAlertDialog.show();
        }
    }
}
