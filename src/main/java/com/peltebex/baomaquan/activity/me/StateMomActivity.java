/*
 * Shows and edits the mother's current stage (preparing for pregnancy, pregnant, or baby born),
 * chosen by the int extra "key" and held in mKey. onCreate binds the views, then switchView fills
 * titles and values from SharedPrefsUtil, and showDialog builds the stage-switch dialog once.
 * Edits to dates, cycle days or baby sex are stored locally and sent through getData, whose reply
 * reaches mHandler as message 3. In the pregnant stage, getHWDatas loads height and weight and
 * setData saves them. Picking a new stage starts another screen with request code 0, 1 or 2; a
 * matching result makes mHandler set result 10 and finish after 300 ms.
 */
package com.peltebex.baomaquan.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.BabyDistinctionActivity;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.PregnancyActivity;
import com.peltebex.baomaquan.activity.PreparePregnantActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.smallUtils.RecordHeightActivity;
import com.peltebex.baomaquan.activity.smallUtils.RecordWeightActivity;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.CalendarBean;
import com.peltebex.baomaquan.bean.DeleteInvitationBean;
import com.peltebex.baomaquan.bean.IsPayBean;
import com.peltebex.baomaquan.bean.home.SelectRecordWeight;
import com.peltebex.baomaquan.evenbus.RefreshHomeEvent;
import com.peltebex.baomaquan.utils.CalendarUtils;
import com.peltebex.baomaquan.utils.CustomDatePicker;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.WheelView;
import com.zhy.http.okhttp.OkHttpUtils;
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

public class StateMomActivity extends BaseActivity {
    @InjectView(R.id.text_content_height)
    TextView mTextContentHeight;
    @InjectView(R.id.View_height)
    RelativeLayout mViewHeight;
    @InjectView(R.id.text_content_weight)
    TextView mTextContentWeight;
    @InjectView(R.id.View_weight)
    RelativeLayout mViewWeight;
    @InjectView(R.id.Switching_save)
    TextView mSwitchingSave;
    @InjectView(R.id.include_back_iv)
    ImageView mBack;
    @InjectView(R.id.include_text_tv)
    TextView mText;
    @InjectView(R.id.text_title_one)
    TextView mTitleOne;
    @InjectView(R.id.text_content_one)
    TextView mContentOne;
    @InjectView(R.id.text_title_two)
    TextView mTitleTwo;
    @InjectView(R.id.text_content_two)
    TextView mContentTwo;
    @InjectView(R.id.text_title_three)
    TextView mTitleThree;
    @InjectView(R.id.text_content_three)
    TextView mContentThree;
    @InjectView(R.id.Switching_state)
    TextView mSwitchingState;
    @InjectView(R.id.View_One)
    View mViewOne;
    @InjectView(R.id.View_Two)
    View mViewTwo;
    @InjectView(R.id.View_three)
    View mViewThree;

    /**
     * Stage-switch dialog, built once by showDialog in onCreate and reused. Its two rows are
     * rebound by updateState before each show.
     */
    private AlertDialog mAlertDialog;

    /**
     * The two rows inside mAlertDialog's layout. updateState sets each one to one target stage.
     */
    private TextView mUpdate_one;
    private TextView mUpdate_two;
    private CalendarBean mCalendarBean;
    /**
     * Stage index from the intent extra "key": 0 preparing, 1 pregnant, 2 baby born, per the
     * titles switchView sets. The default 3 matches no case, so switchView and updateState then
     * change nothing.
     */
    private int mKey;
    /**
     * Working weight and height as shown on screen. getHWDatas sets them, and results from the
     * record screens replace them; setData sends these.
     */
    private String weight;
    private String height;

    /**
     * Values as last loaded from the server, which the save button compares against to detect an
     * edit. Example: loaded 160 and 50, the user records weight 52, so weight "52" differs from
     * mWeight "50" and setData runs.
     */
    private String mHeight;
    private String mWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_pregnant);
        // switchView uses both mKey and the injected views, so reading the extra and calling
        // inject must both come before it.
        mKey = getIntent().getIntExtra("key", 3);
        ButterKnife.inject(this);
        switchView();
        // showDialog only builds the dialog. It is shown from onClick when Switching_state is
        // tapped.
        showDialog();
    }


    /**
     * Loads the stored height and weight with the saved token and switches to the UI thread before
     * touching views. Only status 200 reveals the height, weight and save rows; other replies and
     * network errors leave them as they were.
     */
    private void getHWDatas() {
        OkHttpUtils.post().url("https://api.app-service.example/app/Gadget/selectRecordWeight")
                .addParams("token", SharedPrefsUtil.getValue(StateMomActivity.this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        StateMomActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SelectRecordWeight mBean = new Gson().fromJson(response, SelectRecordWeight.class);
                                if (mBean != null && mBean.getStatus() == 200) {
                                    mViewHeight.setVisibility(View.VISIBLE);
                                    mViewWeight.setVisibility(View.VISIBLE);
                                    mSwitchingSave.setVisibility(View.VISIBLE);
                                    // The working values and the snapshots take the same server
                                    // strings, so saving without an edit is rejected by the
                                    // Switching_save check.
                                    weight = mBean.getData().getWeight();
                                    height = mBean.getData().getHeight();
                                    mHeight = height;
                                    mWeight = weight;
                                    mTextContentHeight.setText(height + "cm");
                                    mTextContentWeight.setText(weight + "kg");
                                } else if (mBean != null && mBean.getStatus() == -100096) {

                                }
                            }
                        });
                    }
                });

    }


    /**
     * Each click gets a fresh formatter and Calendar. The date cases shift c by a day offset and
     * format both ends as the picker's allowed range.
     */
    @OnClick({R.id.text_content_one, R.id.Switching_state, R.id.include_back_iv, R.id.View_height, R.id.View_weight, R.id.text_content_two, R.id.text_content_three, R.id.Switching_save})
    public void onClick(View view) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.text_content_one:
                switch (mKey) {
                    // The range is the last 60 days ending now. The picker opens on the date part
                    // of now, because splitting "yyyy-MM-dd HH:mm" on the space keeps
                    // "yyyy-MM-dd".
                    case 0://备孕中
                        //今天
                        String endformat = sdf.format(c.getTime());
                        //60天前
                        c.add(Calendar.DATE, -60);
                        String startformat = sdf.format(c.getTime());
                        endMenses(startformat, endformat).show(sdf.format(new Date()).split(" ")[0], 0);
                        break;

                    // The range runs forward from now to 279 days ahead.
                    case 1://怀孕中

                        //今天
                        String startformat1 = sdf.format(c.getTime());
                        //279天后
                        c.add(Calendar.DATE, 279);
                        String endformat1 = sdf.format(c.getTime());
                        endMenses(startformat1, endformat1).show(sdf.format(new Date()).split(" ")[0], 1);
                        break;

                    // The range covers 3650 days back to now, about ten years of birth dates.
                    case 2://宝宝已出生
                        //今天
                        String endformat2 = sdf.format(c.getTime());
                        //3650天前
                        c.add(Calendar.DATE, -3650);
                        String startformat2 = sdf.format(c.getTime());
                        endMenses(startformat2, endformat2).show(sdf.format(new Date()).split(" ")[0], 2);
                        break;

                }
                break;
            case R.id.View_height://高
                Intent intent = new Intent(StateMomActivity.this, RecordHeightActivity.class);
                // Height and weight share request code 101. onActivityResult tells them apart by
                // result code, 10010 or 10011, not by request code.
                intent.putExtra("id", 2);
                startActivityForResult(intent, 101);
                break;
            case R.id.View_weight://重
                Intent intent2 = new Intent(StateMomActivity.this, RecordWeightActivity.class);
                intent2.putExtra("id", 0);
                intent2.putExtra("weight", weight);
                startActivityForResult(intent2, 101);
                break;
            case R.id.text_content_two:
                switch (mKey) {
                    case 0:
                        // Thirteen choices from 2 to 14 days. flag true makes showDialogDay treat
                        // the pick as period length.
                        final String[] days = {"2 天", "3 天", "4 天", "5 天", "6 天", "7 天", "8 天", "9 天", "10天", "11天", "12天", "13天", "14天"};
                        showDialogDay(days, mContentTwo, true);
                        break;
                    case 2:
                        //性别
                        Intent intent1 = new Intent(StateMomActivity.this, BabyDistinctionActivity.class);
                        intent1.putExtra("key", 13);
                        startActivityForResult(intent1, 10);
                        break;
                }
                break;
            case R.id.text_content_three:
                switch (mKey) {
                    case 0:
                        // 41 entries: t = 0 gives "20天" and t = 40 gives "60天". The int sum t + 20
                        // is computed before the string is joined, because + is evaluated left to
                        // right.
                        final String[] days1 = new String[41];
                        for (int t = 0; t < days1.length; t++) {
                            days1[t] = t + 20 + "天";
                        }
                        showDialogDay(days1, mContentThree, false);
                        break;
                }
                break;
            case R.id.Switching_save:
                // Three outcomes: a missing value asks the user to set height and weight,
                // unchanged values report that nothing was modified, and otherwise setData uploads
                // them.
                if (TextUtils.isEmpty(weight) || TextUtils.isEmpty(height)) {
                    Utils.showToast(StateMomActivity.this, "请设置身高和体重");
                } else if (weight.equals(mWeight) && height.equals(mHeight)) {
                    Utils.showToast(StateMomActivity.this, "您没有修改身高和体重");
                } else {
                    setData();
                }
                break;
            case R.id.Switching_state:
                // updateState must run before show so the rows and their listeners match the
                // current mKey.
                updateState();
                mAlertDialog.show();
                break;
        }
    }

    /**
     * Uploads the working height and weight. Status 200 shows a success toast and closes the
     * screen. Status -1 clears SharedPrefsUtil storage and opens LoginActivity without finishing
     * this screen. Any other reply shows the server message, or a fixed failure text if parsing
     * gave null.
     */
    private void setData() {
        OkHttpUtils.post().url("https://api.app-service.example/app/Gadget/recordWeight")
                .addParams("height", height)
                .addParams("weight", weight)
                .addParams("token", SharedPrefsUtil.getValue(StateMomActivity.this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(StateMomActivity.this, "保存失败，请检查网络");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        StateMomActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DeleteInvitationBean mBean = new Gson().fromJson(response, DeleteInvitationBean.class);
                                if (mBean != null && mBean.getStatus() == 200) {
                                    Utils.showToast(StateMomActivity.this, "修改成功");
                                    finish();
                                } else if (mBean != null && mBean.getStatus() == -1) {
                                    SharedPrefsUtil.setClean(StateMomActivity.this);
                                    startActivity(new Intent(StateMomActivity.this, LoginActivity.class));

                                } else {
                                    Utils.showToast(StateMomActivity.this, mBean != null ? mBean.getMessage() : "修改失败");
                                }
                            }
                        });
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAlertDialog is created in onCreate, so it exists here. Removing all queued messages
        // stops a pending delayed message 0 from calling setResult and finish after destruction.
        mAlertDialog.dismiss();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Bound to the looper of the thread that constructs the activity. Message 0 ends the screen
     * with result code 10 and the original intent. Message 3 carries a modifyState reply as a
     * String in obj and shows its message unless the status is 200.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setResult(10, getIntent());
                    finish();
                    break;
                case 3:
                    IsPayBean isPayBean = new Gson().fromJson((String) msg.obj, IsPayBean.class);
                    switch (isPayBean.getStatus()) {
                        case 200:

                            break;
                        default:
                            Utils.showToast(StateMomActivity.this, isPayBean.getMessage());
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adds the shared fields to the caller's map, changing it in place, then posts it to
     * modifyState only when Utils.isLogin is true. Otherwise nothing is sent and no message
     * reaches mHandler. "pregnant" is the stored user_state, default 3, not mKey.
     */
    private void getData(Map<String, String> map) {
        map.put("uid", SharedPrefsUtil.getValue(StateMomActivity.this, "user_uid", ""));
        map.put("pregnant", SharedPrefsUtil.getValue(StateMomActivity.this, "user_state", 3) + "");
        map.put("token", SharedPrefsUtil.getValue(StateMomActivity.this, "token", ""));
        map.put("from", "2");
        map.put("version", "1");
        if (Utils.isLogin(StateMomActivity.this)) {
            Utils.getDatas(StateMomActivity.this, "https://api.app-service.example/app/MyCenter/modifyState", map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.showToast(StateMomActivity.this, "保存失败，请检查网络");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The reply is handed to mHandler, so parsing and the toast run on the
                    // handler's thread.
                    Message message = new Message();
                    message.obj = response;
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            });
        }

    }


    /**
     * Builds a date picker limited to startDate..endDate. The selection is stored and sent
     * according to the stored user_state rather than mKey. Then the home refresh event is posted
     * and the first row shows the date.
     */
    public CustomDatePicker endMenses(String startDate, String endDate) {
        CustomDatePicker mCustomDatePicker = CalendarUtils.initDatePicker(StateMomActivity.this, startDate, endDate,
                new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) { // 回调接口，获得选中的时间

                        // Keeps only the date: the value is split on the space, then on "-", and
                        // the first three parts are rejoined as yyyy-MM-dd.
                        String[] split = time.split(" ")[0].split("-");

                        Integer.valueOf(split[0]);
                        String times = split[0] + "-" + split[1] + "-" + split[2];
                        Map<String, String> map = new HashMap<>();
                        switch (SharedPrefsUtil.getValue(StateMomActivity.this, "user_state", 3)) {
                            case 0:
                                SharedPrefsUtil.putValue(StateMomActivity.this, "user_yuejingshijian", times);
                                try {
                                    // The last period date is sent as a timestamp from
                                    // Utils.dateToStampDay. If parsing fails, this key is left out
                                    // and the request still goes out with duration and cycle.
                                    map.put("menstrual_period", Utils.dateToStampDay(times));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Duration and cycle come from storage, and are empty strings when
                                // never set.
                                map.put("menstruation_day", SharedPrefsUtil.getValue(StateMomActivity.this, "user_yuejingchixu", ""));
                                map.put("menstrual_cycle", SharedPrefsUtil.getValue(StateMomActivity.this, "user_yuejingzhouqi", ""));
                                getData(map);
                                break;
                            case 1:
                                SharedPrefsUtil.putValue(StateMomActivity.this, "user_yuchanqi", times);
                                map.put("pre_production_date", times);
                                getData(map);
                                break;
                            case 2:
                                SharedPrefsUtil.putValue(StateMomActivity.this, "user_babybirthday", times);
                                map.put("baby_birthday", times);
                                // The sex is sent as the stored user_babystate, with default 3.
                                map.put("baby_sex", SharedPrefsUtil.getValue(StateMomActivity.this, "user_babystate", 3) + "");
                                getData(map);
                                break;
                        }
                        /**此处为刷新主页数据**/
                        EventBus.getDefault().post(new RefreshHomeEvent(1));
                        mContentOne.setText(times);
                    }
                });
        return mCustomDatePicker;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Applies only in the stored baby-born state. The sex is reread each time the screen comes
        // back to the front, so a value saved by another screen shows here. Values other than 0
        // and 1 leave the text as it was.
        if (SharedPrefsUtil.getValue(StateMomActivity.this, "user_state", 3) == 2) {
            switch (SharedPrefsUtil.getValue(StateMomActivity.this, "user_babystate", 3)) {
                case 0:
                    mContentTwo.setText("男");
                    break;
                case 1:
                    mContentTwo.setText("女");
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode. 0 closes only for request 0, so a cancel (RESULT_CANCELED is 0)
        // from the height, weight or sex screens does not close this screen; 1 and 2 close after
        // any request. Closing waits 300 ms through mHandler message 0.
        switch (resultCode) {
            case 0:
                if (requestCode == 0) mHandler.sendEmptyMessageDelayed(0, 300);
                break;
            case 1:
                mHandler.sendEmptyMessageDelayed(0, 300);
                break;
            case 2:
                mHandler.sendEmptyMessageDelayed(0, 300);
                break;
            case 10010:
                // The height and weight screens return their value as a String extra. Only the
                // working field changes, so mHeight keeps the loaded value for the unchanged
                // check.
                height = data.getExtras().getString("height");
                mTextContentHeight.setText(height + "cm");
                break;
            case 10011:
                weight = data.getExtras().getString("weight");
                mTextContentWeight.setText(weight + "kg");
                break;
        }
    }

    /**
     * Lays out the rows for mKey. Case 1 starts getHWDatas first; there the height, weight and
     * save rows are left as inflated and become visible only when that load succeeds.
     */
    private void switchView() {
        switch (mKey) {
            case 0:
                mText.setText("备孕中");
                mTitleOne.setText("末次月经时间");
                mTitleTwo.setText("月经持续天数");
                mTitleThree.setText("月经周期");

                mViewOne.setVisibility(View.VISIBLE);
                mViewTwo.setVisibility(View.VISIBLE);
                mViewThree.setVisibility(View.VISIBLE);
                mViewHeight.setVisibility(View.GONE);
                mViewWeight.setVisibility(View.GONE);
                mSwitchingSave.setVisibility(View.GONE);
                // Stored values fill the rows, with placeholders when unset. The "天" suffix is
                // appended even to the "--" placeholder.
                mContentOne.setText(SharedPrefsUtil.getValue(StateMomActivity.this, "user_yuejingshijian", "未选择"));
                mContentTwo.setText(SharedPrefsUtil.getValue(StateMomActivity.this, "user_yuejingchixu", "--") + "天");
                mContentThree.setText(SharedPrefsUtil.getValue(StateMomActivity.this, "user_yuejingzhouqi", "--") + "天");
                break;
            case 1:
                getHWDatas();

                mText.setText("怀孕中");
                mTitleOne.setText("预产期");

                mViewOne.setVisibility(View.VISIBLE);
                mViewTwo.setVisibility(View.GONE);
                mViewThree.setVisibility(View.GONE);
                mContentOne.setText(SharedPrefsUtil.getValue(StateMomActivity.this, "user_yuchanqi", "未选择"));
                break;
            case 2:
                mText.setText("宝宝已出生");
                mTitleOne.setText("出生日期");
                mTitleTwo.setText("性别");

                mViewOne.setVisibility(View.VISIBLE);
                mViewTwo.setVisibility(View.VISIBLE);
                mViewThree.setVisibility(View.GONE);
                mViewHeight.setVisibility(View.GONE);
                mViewWeight.setVisibility(View.GONE);
                mSwitchingSave.setVisibility(View.GONE);
                mContentOne.setText(SharedPrefsUtil.getValue(StateMomActivity.this, "user_babybirthday", "未选择"));
                // Same sex mapping as onRestart: 0 and 1 set a label, and any other value leaves
                // the row text unchanged.
                switch (SharedPrefsUtil.getValue(StateMomActivity.this, "user_babystate", 3)) {
                    case 0:
                        mContentTwo.setText("男");
                        break;
                    case 1:
                        mContentTwo.setText("女");
                        break;
                }
                break;
        }
    }

    /**
     * Called once from onCreate. Inflates pop_state_update, keeps references to its two rows and
     * creates the dialog without showing it. The decor view's background is set to transparent.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(StateMomActivity.this);
        View layout = getLayoutInflater().inflate(R.layout.pop_state_update, null);
        builder.setView(layout);
        mUpdate_one = (TextView) layout.findViewById(R.id.Update_one);
        mUpdate_two = (TextView) layout.findViewById(R.id.Update_two);

        mAlertDialog = builder.create();
        /*设置背景*/
        mAlertDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Each stage lists the other two stages. Row text, icon and click listener are rebound
     * together, so the icon and the target screen agree with the label.
     */
    private void updateState() {
        switch (mKey) {
            case 0:
                //备孕中
                mUpdate_one.setText("   怀孕中状态");
                mUpdate_two.setText("   宝宝已出生状态");
                getText(mUpdate_one, R.mipmap.update_pregnant);
                getText(mUpdate_two, R.mipmap.update_birth);
                setPregnantListener(mUpdate_one);
                setBirthListener(mUpdate_two);
                break;
            case 1:
                //怀孕中
                mUpdate_one.setText("   宝宝已出生状态");
                mUpdate_two.setText("   备孕状态");
                getText(mUpdate_one, R.mipmap.update_birth);
                getText(mUpdate_two, R.mipmap.update_prepare);
                setBirthListener(mUpdate_one);
                setPrepareListener(mUpdate_two);
                break;
            case 2:
                //宝宝已出生
                mUpdate_one.setText("   备孕状态");
                mUpdate_two.setText("   怀孕中状态");
                getText(mUpdate_one, R.mipmap.update_prepare);
                getText(mUpdate_two, R.mipmap.update_pregnant);
                setPrepareListener(mUpdate_one);
                setPregnantListener(mUpdate_two);
                break;
        }
    }

    /**
     * Sets the drawable as the left compound image of textView, sized to its minimum width and
     * height. Nothing is returned.
     */
    public void getText(TextView textView, int mipmap) {
        Drawable drawable = getResources().getDrawable(mipmap);
//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Opens PreparePregnantActivity with key 10 under request code 0 and closes the dialog.
     * onActivityResult finishes this screen only when that request returns result 0.
     */
    public void setPrepareListener(TextView tv) {

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StateMomActivity.this, PreparePregnantActivity.class);
                intent.putExtra("key", 10);
                startActivityForResult(intent, 0);
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Uses request code 1 for PregnancyActivity; a returned result code 1 closes this screen.
     */
    public void setPregnantListener(TextView tv) {

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StateMomActivity.this, PregnancyActivity.class);
                intent.putExtra("key", 10);
                startActivityForResult(intent, 1);
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Uses request code 2 for BabyDistinctionActivity with key 10. This differs from the sex
     * picker, which uses key 13 and request 10.
     */
    public void setBirthListener(TextView tv) {

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StateMomActivity.this, BabyDistinctionActivity.class);
                intent.putExtra("key", 10);
                startActivityForResult(intent, 2);
                mAlertDialog.dismiss();
            }
        });
    }


    /**
     * Shows a wheel picker over days and, on confirm, stores and sends the choice. flag true means
     * period length and false means cycle length; the other menstrual values come from storage.
     */
    public void showDialogDay(String[] days, final TextView tv, final boolean flag) {
        View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        final WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(days));
        wv.setSeletion(3);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

            }
        });
        new android.app.AlertDialog.Builder(StateMomActivity.this).setView(outerView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> map = new HashMap<String, String>();
                        if (flag) {
                            // Strips the unit: "2 天" becomes "2 " and then "2" after trim.
                            SharedPrefsUtil.putValue(StateMomActivity.this, "user_yuejingchixu", wv.getSeletedItem().replace("天", "").trim());
                            map.put("menstrual_period", SharedPrefsUtil.getValue(StateMomActivity.this, "user_yuejingshijian", "8"));
                            map.put("menstruation_day", wv.getSeletedItem().replace("天", "").trim());
                            map.put("menstrual_cycle", SharedPrefsUtil.getValue(StateMomActivity.this, "user_yuejingzhouqi", "30"));
                            getData(map);
                        } else {
                            SharedPrefsUtil.putValue(StateMomActivity.this, "user_yuejingzhouqi", wv.getSeletedItem().replace("天", ""));
                            map.put("menstrual_period", SharedPrefsUtil.getValue(StateMomActivity.this, "user_yuejingshijian", "8"));
                            map.put("menstruation_day", SharedPrefsUtil.getValue(StateMomActivity.this, "user_yuejingchixu", "6"));
                            map.put("menstrual_cycle", wv.getSeletedItem().replace("天", ""));
                            getData(map);
                        }
                        // The row shows the raw item with its unit, for example "10天", while
                        // storage and the request hold the bare number.
                        tv.setText(wv.getSeletedItem());
                    }
                }).show();
    }

}
