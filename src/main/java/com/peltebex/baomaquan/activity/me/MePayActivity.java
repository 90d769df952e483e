/*
 * Runs the recharge screen. It fetches the user's balance and profile, lets the user pick or type
 * an amount and a payment channel, asks the server for a charge, hands that charge to the Ping++
 * PaymentActivity and then reacts to the payment result. Both network calls post their raw
 * response to mHandler with what 1 (balance) or 2 (charge), where Gson parses it and the result is
 * applied to the views. The amount field's TextWatcher keeps the confirm button and the type field
 * in step with the text, and onClick reads type to decide whether confirming may request a charge.
 */
package com.peltebex.baomaquan.activity.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.me.MyAnswer.PlayBean;
import com.peltebex.baomaquan.bean.me.UserBmbBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MePayActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.pay_head_iv)
    SimpleDraweeView mPayHeadIv;
    @InjectView(R.id.pay_head_name_tv)
    TextView mPayHeadNameTv;
    @InjectView(R.id.pay_balance_tv)
    TextView mPayBalanceTv;
    @InjectView(R.id.pay_top_up)
    EditText mPayTopUp;
    @InjectView(R.id.pay_yuan)
    TextView mPayYuan;
    @InjectView(R.id.pay_select_rb)
    RadioGroup mPaySelectRg;
    @InjectView(R.id.pay_50_rg)
    RadioButton mPay50Rg;
    @InjectView(R.id.pay_200_rg)
    RadioButton mPay200Rg;
    @InjectView(R.id.pay_500_rg)
    RadioButton mPay500Rg;
    @InjectView(R.id.pay_wx_ib)
    ImageButton mPayWxIb;
    @InjectView(R.id.pay_alipay_ib)
    ImageButton mPayAlipayIb;
    @InjectView(R.id.pay_alipay_rl)
    RelativeLayout mPayAlipayRl;
    @InjectView(R.id.pay_sure_tv)
    TextView mPaySureTv;
    private int manner;
    //支付宝和微信支付
    private String pay = "alipay";
    private boolean tag;
    private boolean tag2;
    /**
     * The no-argument Handler is bound to the thread that creates the activity, so the view
     * updates below run there; msg.obj is the raw response string set by getDataMoney or
     * getDataPlay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                //获取金钱
                case 1:
                    UserBmbBean userBmbBean = gson.fromJson(json, UserBmbBean.class);
                    // Status 200 fills avatar, nickname and balance. Status -1 shows the server
                    // message, calls SharedPrefsUtil.setClean and opens LoginActivity. Any other
                    // status only shows the message. A null bean, which Gson returns for an empty
                    // body, changes nothing.
                    if (userBmbBean != null && userBmbBean.getStatus() == 200) {
                        UserBmbBean.DataBean data = userBmbBean.getData();
                        String mbm = data.getBmb();
                        String text = "余额:" + mbm + "宝妈币";
                        String avatar = data.getAvatar64();
                        String nickname = data.getNickname();
                        mPayHeadIv.setImageURI(avatar);
                        mPayHeadNameTv.setText(nickname);

                        SpannableStringBuilder builder = new SpannableStringBuilder(text);
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff6186"));
                        // The span starts at 3 because the prefix "余额:" is three characters long,
                        // so only the balance is coloured: for mbm "120" the text is "余额:120宝妈币",
                        // and indices 3 to 6 cover "120".
                        builder.setSpan(redSpan, 3, 3 + mbm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mPayBalanceTv.setText(builder);

                    }
                    else if(userBmbBean!=null&&userBmbBean.getStatus()==-1){
                        Utils.showToast(MePayActivity.this, userBmbBean.getMessage());
                        SharedPrefsUtil.setClean(MePayActivity.this);
                        startActivity(new Intent(MePayActivity.this,LoginActivity.class));
                    }
                    else if (userBmbBean != null) {
                        Utils.showToast(MePayActivity.this, userBmbBean.getMessage());
                    }
                    break;
                //得到charge
                case 2:
                    PlayBean playBean = gson.fromJson(json, PlayBean.class);
                    if (playBean != null && playBean.getStatus()==200) {
                        // The charge string goes into the intent unchanged under the charge extra
                        // key, and the request code is what onActivityResult checks to recognise
                        // the reply.
                        String orderInfo = playBean.getData().getCharges();
                        Intent intent = new Intent(MePayActivity.this, PaymentActivity.class);
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", orderInfo);
                        startActivityForResult(intent, Pingpp.REQUEST_CODE_PAYMENT);
                    }
                    else if (playBean != null) {
                        Utils.showToast(MePayActivity.this,playBean.getMessage());
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.inject(this);
        mIncludeTextTv.setText("充值");
        getDatas();

    }

    private void getDatas() {
        //获取到余额
        getDataMoney();

        mPayTopUp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Puts the cursor after the last character on every change, including text set by
                // onClick's preset buttons.
                mPayTopUp.setSelection(mPayTopUp.getText().length());
                // Empty text greys the button and sets type 1, which makes confirming show a
                // toast. Any other text, even "0" or "abc", sets type 2 and leaves validation to
                // isSureData.
                if (TextUtils.isEmpty(string)) {
                    mPaySureTv.setText("请选择支付额度");
                    mPaySureTv.setBackgroundResource(R.color.color_d5d5d5);
                    type = 1;
                }else{
                    mPaySureTv.setText("确定支付" + s + "元");
                    mPaySureTv.setBackgroundResource(R.color.xuanzhong);
                    type = 2;
                }
            }
        });

    }

    private void getDataMoney() {
        String token = SharedPrefsUtil.getValue(MePayActivity.this, "token", "");
        String uid = SharedPrefsUtil.getValue(MePayActivity.this, "user_uid", "");

        // The request does not block; its response is applied later in mHandler case 1.
        OkHttpUtils
                .post()
                .url("https://api.sample-app.example/app/user/getUserBmb")
                .addParams("uid", uid)
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    // On a network error no message is posted, so the avatar, name and balance
                    // views keep whatever the layout gave them.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    @OnClick({R.id.include_back_iv, R.id.pay_top_up, R.id.pay_yuan, R.id.pay_50_rg, R.id.pay_200_rg, R.id.pay_500_rg, R.id.pay_wx_ib, R.id.pay_alipay_ib, R.id.fragment_me_recharge_record_tv, R.id.pay_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.fragment_me_recharge_record_tv:
                Intent intent = new Intent(MePayActivity.this, RecordActivity.class);
                intent.putExtra("key",0);
                startActivity(intent);
                break;
            case R.id.pay_yuan:
                // Clearing the text fires the watcher, which sets type back to 1 and greys the
                // button; the preset buttons are unchecked here by hand.
                mPayTopUp.setText("");
                mPay50Rg.setChecked(false);
                mPay200Rg.setChecked(false);
                mPay500Rg.setChecked(false);
                break;
            case R.id.pay_50_rg:
                // Setting the text also runs the watcher, so the confirm button then reads 确定支付5元
                // and type becomes 2.
                mPayTopUp.setText("5");

                break;
            case R.id.pay_200_rg:
                mPayTopUp.setText("20");
                break;
            case R.id.pay_500_rg:
                mPayTopUp.setText("50");
                break;
            case R.id.pay_wx_ib:
                // pay holds the channel string sent with the charge request, and the two images
                // are swapped so only the chosen button shows the checked icon.
                pay = "wx";
                mPayWxIb.setImageResource(R.mipmap.pay_checked);
                mPayAlipayIb.setImageResource(R.mipmap.pay_unchecked);
                break;
            case R.id.pay_alipay_ib:
                pay = "alipay";
                mPayAlipayIb.setImageResource(R.mipmap.pay_checked);
                mPayWxIb.setImageResource(R.mipmap.pay_unchecked);
                break;
            case R.id.pay_sure_tv:
                // type starts at 1 and only the watcher changes it, so pressing confirm before any
                // amount is entered shows the toast.
                switch (type) {
                    case 1: //未选择任何金额
                        Utils.showToast(MePayActivity.this, "请选择支付金额");
                        break;
                    case 2: //输入后的金额
                        // The raw field text is what gets sent as the amount; isSureData only
                        // decides whether the request is made at all.
                        String editText = mPayTopUp.getText().toString();
                        if (isSureData()) {
                            //获取charge
                            getDataPlay(pay, editText);

                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * The pay parameter shadows the field, so the channel is whatever onClick passed in; the
     * response reaches mHandler with what 2.
     */
    private void getDataPlay(String pay, String editText) {
        String token = SharedPrefsUtil.getValue(MePayActivity.this, "token", "");

        OkHttpUtils
                .post()
                .url("https://api.sample-app.example/app/Ping/chargeOrder")
                .addParams("channel", pay)
                .addParams("amount", editText)
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * 1 means the amount field is empty and 2 means it has text; onClick reads this value and the
     * TextWatcher writes it.
     */
    private int type = 1;

    /**
     * Amounts below 1 are rejected. The text must be a whole number in int range; anything else
     * is refused with a toast.
     */
    private boolean isSureData() {
        int t;
        try {
            // Example: "20" parses to 20 and passes; "2.5" or "99999999999" throw
            // NumberFormatException; "0" or "-3" parse but fail the t < 1 check.
            t = Integer.parseInt(mPayTopUp.getText().toString());
        } catch (NumberFormatException e) {
            Utils.showToast(MePayActivity.this, "请输入有效的整数金额");
            return false;
        }
        if (t < 1) {
            Utils.showToast(MePayActivity.this, "金额必须大于等于1或者没有选择支付方式");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is examined. Any other result code, or any request code other than
            // Pingpp.REQUEST_CODE_PAYMENT, leaves the screen as it is.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
				/* 处理返回值
                 * "success" - payment succeed
				 * "fail"    - payment failed
				 * "cancel"  - user canceld
				 * "invalid" - payment plugin not installed
				 */
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setPositiveButton("确定",null);
                if ("success".equals(result)){
                    // manner has no case besides default, so every successful payment shows the
                    // dialog and finishes.
                    switch (manner){
                        default:
                            builder.setMessage("\n支付成功");
                            builder.create().show();
                            finish();
                            break;
                    }
                }
                else if ("fail".equals(result)){
                    builder.setMessage("\n支付失败");
                    builder.create().show();
                }
                else if ("cancel".equals(result)){
                    // A cancelled payment closes the screen without a dialog.
                    finish();
                }
                else if ("invalid".equals(result)){
                    builder.setMessage("\n支付插件未安装");
                    builder.create().show();
                }

                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            }
        }
    }

    /**
     * Joins the title with each message that is neither null nor empty, one per line:
     * showMsg("提示", null, "x") shows "提示\nx".
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(MePayActivity.this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }
}
