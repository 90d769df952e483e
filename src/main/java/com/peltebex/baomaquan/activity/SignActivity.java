/*
 * Shows a daily check-in screen: a grid of signed days, coin totals, and a task list whose rows
 * send the user elsewhere. onCreate binds the views, wires adapters and listeners, and requests
 * the task list at once. The check-in request waits until the window first gains focus; on success
 * it fills the grid and labels and may open a reward popup. The reward and rule popups share the
 * parentview anchor, and each one dismisses the other's window before it shows. The caller learns
 * what happened through the result codes set before finish.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.me.TaskActivity;
import com.peltebex.baomaquan.adapter.SignAdapter;
import com.peltebex.baomaquan.adapter.SignBottomListAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.base.MyBaseApplication;
import com.peltebex.baomaquan.bean.SignBean;
import com.peltebex.baomaquan.bean.me.GainCoinBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.GridViewForSign;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class SignActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.sign_gv)
    GridViewForSign sign_gv;
    @InjectView(R.id.tv_sign_money)
    TextView tv_sign_money;
    @InjectView(R.id.tv_sign_day)
    TextView tv_sign_day;
    @InjectView(R.id.parentview)
    View parentview;
    @InjectView(R.id.coin_listview)
    MyQuestionsSituationLv mCoinListview;
    @InjectView(R.id.tv_sign_ZaiZhuan)
    TextView tv_sign_ZaiZhuan;
    @InjectView(R.id.tv_sign_YiZhuan)
    TextView tv_sign_YiZhuan;
    @InjectView(R.id.tv_sign_rule)
    TextView tv_sign_rule;

    /**
     * Set once the check-in request has been sent, so later focus changes, such as returning from
     * a popup or from TaskActivity, do not check in again.
     */
    private boolean flag = false;
    private SignAdapter adapter;
    /**
     * Reward popup from showSignPopWindows, kept so that opening the rule popup can dismiss it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Coin amount taken from the check-in response's key field and shown in the reward popup; it
     * stays 0 until a check-in succeeds.
     */
    private int todayMoney;
    /**
     * Task rows from taskInterface. Item clicks index into this list by position, so it stays null
     * until that request succeeds, and clicks do nothing before then.
     */
    private List<GainCoinBean.DataBean.ListBean> list;

    private PopupWindow rulePopupWindow;
    private SignBottomListAdapter bottomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign);
        // Must follow setContentView so the ids can be found; initView dereferences the bound
        // fields.
        ButterKnife.inject(this);
        initView();
        // Only the task list is requested here; the check-in is deferred to onWindowFocusChanged.
        getTaskInterface();
    }

    private void initView() {
        mIncludeTextTv.setText("签到");
        adapter = new SignAdapter(this);
        bottomAdapter = new SignBottomListAdapter(this);
        sign_gv.setAdapter(adapter);
        mCoinListview.setAdapter(bottomAdapter);

        mIncludeBackIv.setOnClickListener(this);
        tv_sign_rule.setOnClickListener(this);

        mCoinListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击ListView 相应的条目跳转相应的界面

                if (list != null && list.size() > 0) {
                    GainCoinBean.DataBean.ListBean listBean = list.get(position);
                    String typeName = listBean.getType_name();
                    // Task-type rows open TaskActivity and pass the row's title, price, counts and
                    // message; this screen stays open underneath.
                    if (typeName.equals("weibo") || typeName.equals("essence") || typeName.equals("top")) {
                        Intent intent = new Intent(SignActivity.this, TaskActivity.class);
                        intent.putExtra("title_name", listBean.getTitle_name());
                        intent.putExtra("top_count", listBean.getPrice());
                        intent.putExtra("nember_count", listBean.getNember_count());
                        intent.putExtra("count", listBean.getCount());
                        intent.putExtra("message_content", listBean.getMessage_content());
                        startActivity(intent);
                    } else if (typeName.equals("posts") || typeName.equals("replies") || typeName.equals("share")) {
                        // Posting-type rows close this screen with result 188 and leave the next
                        // step to the caller. This replaces the 112 set by a successful check-in,
                        // because the last setResult before finish is the one delivered.
                        setResult(188);
                        finish();
                    } else if (typeName.equals("mom") || typeName.equals("mom_reply")) {

                        // The application-wide flag is set before returning 177, so the caller can
                        // read it when it handles that result.
                        MyBaseApplication.getInstance().fromContentActivity = true;
                        setResult(177);
                        finish();

                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.include_back_iv:

                finish();

                break;

            case R.id.tv_sign_rule:
                showSignRulePopWindows();
                break;
        }
    }

    private void showSignRulePopWindows() {
        // Dismisses the reward popup so the two full-screen popups never stack. An earlier rule
        // popup is not dismissed here; its field is simply reassigned.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.sign_rule_dialog, null);

        // Full screen, and focusable because the last argument is true, so it takes touches and
        // the back key until it is dismissed.
        rulePopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView tv_sign_rule_ok = (TextView) popView.findViewById(R.id.tv_sign_rule_ok);

        View rl_sign_pop_gone = popView.findViewById(R.id.rl_sign_pop_gone);


        rulePopupWindow.setAnimationStyle(R.style.sign_pop_anim);

        rulePopupWindow.showAtLocation(parentview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 设置layout在PopupWindow中显示的位置
        rulePopupWindow.update();

        // Tapping the backdrop area or the OK text both dismiss the rule popup.
        rl_sign_pop_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rulePopupWindow != null) {
                    rulePopupWindow.dismiss();
                }
            }
        });
        tv_sign_rule_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rulePopupWindow != null) {
                    rulePopupWindow.dismiss();
                }
            }
        });
    }

    private void getSignDatas() {

        // Check-in request. Both callbacks hop onto the UI thread before showing a toast or
        // touching views.
        OkHttpUtils.post().url("https://api.app.example/app/Home/checkIn")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Utils.showToast(SignActivity.this, "签到失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(final String response, int id) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If parsing yields null, nothing is shown at all.
                        SignBean signBean = new Gson().fromJson(response, SignBean.class);

                        if (signBean != null) {
                            if (signBean.getStatus() == 200 && signBean.getData() != null) {//成功
                                getSignDataSuccess(signBean);
                            } else if (signBean.getStatus() == -1) {//token错误,重新登陆
                                Utils.showToast(SignActivity.this, "登录失效，请重新登录");
                                SharedPrefsUtil.setClean(SignActivity.this);
                                Intent i = new Intent(SignActivity.this, LoginActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                Utils.showToast(SignActivity.this, signBean.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills the screen from a successful check-in. For example, a day of "5" marks 5 days in the
     * grid adapter and shows "5". An empty day leaves both the grid and the label unchanged.
     */
    private void getSignDataSuccess(SignBean signBean) {

        String day = signBean.getData().getDay();

        if (!TextUtils.isEmpty(day)) {
            adapter.setSignDay(Integer.parseInt(day));
            tv_sign_day.setText(day);
        }
        todayMoney = signBean.getData().getKey();
        // Appending to "" turns the gold value into a String, so setText does not treat it as a
        // resource id.
        tv_sign_money.setText(signBean.getData().getGold() + "");
        // A sign of 0 opens the reward popup. The isFinishing check keeps it from being shown on
        // an activity that is already closing.
        if (signBean.getData().getSign() == 0 && !isFinishing()) {
            showSignPopWindows();
        }
        // Result 112 reports a successful check-in unless a later task-row click replaces it.
        setResult(112);

    }

    private void showSignPopWindows() {
        if (rulePopupWindow != null) {
            rulePopupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.sign_dialog, null);

        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView tv_sign_pop_money = (TextView) popView.findViewById(R.id.tv_sign_pop_money);

        View rl_sign_pop_gone = popView.findViewById(R.id.rl_sign_pop_gone);
        // For example, a todayMoney of 10 gives "获得10宝妈币".
        tv_sign_pop_money.setText("获得" + todayMoney + "宝妈币");

        mPopupWindow.setAnimationStyle(R.style.sign_pop_anim);

        mPopupWindow.showAtLocation(parentview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 设置layout在PopupWindow中显示的位置
        mPopupWindow.update();

        rl_sign_pop_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    private void getTaskInterface() {
        // Reads the stored uid and token; an empty string is sent when either is missing.
        String token = SharedPrefsUtil.getValue(this, "token", "");
        String uid = SharedPrefsUtil.getValue(this, "user_uid", "");
        OkHttpUtils.post().url("https://api.app.example/app/Home/taskInterface")
                .addParams("uid", uid)
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            // Failures are ignored, so the list stays empty and the two totals keep their layout
            // text.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(final String response, int id) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        GainCoinBean mGainBean = new Gson().fromJson(response, GainCoinBean.class);

                        // Only status 200 updates anything. list and the adapter receive the same
                        // row list, which keeps click positions aligned with the displayed rows.
                        if (mGainBean != null && mGainBean.getStatus() == 200) {
                            list = mGainBean.getData().getList();
                            bottomAdapter.setListBean(mGainBean.getData().getList());
                            tv_sign_ZaiZhuan.setText(mGainBean.getData().getMomey() + "");
                            tv_sign_YiZhuan.setText(mGainBean.getData().getTop_count() + "");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!flag && hasFocus) {
            flag = true;
            getSignDatas();
        }
    }
}
