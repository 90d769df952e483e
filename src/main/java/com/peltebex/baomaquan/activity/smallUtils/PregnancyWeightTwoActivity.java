/*
 * Second step of the weight flow. It takes the height and weight strings from the first screen,
 * shows them with units, and posts them to fetch advice that fills four text views. The start
 * button posts the same pair to a second endpoint that records them, then opens
 * PregnancyWeightHomeActivity. Both requests send the stored token plus fixed from and version
 * values and parse the reply on the UI thread. Status 200 means success, -1 clears the stored
 * preferences and opens LoginActivity, and any other status shows the server message.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.DeleteInvitationBean;
import com.peltebex.baomaquan.bean.home.RecordProposalBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PregnancyWeightTwoActivity extends BaseActivity {
    @InjectView(R.id.pregnancy_two_tv_weight)
    TextView mPregnancyTwoTvWeight;
    @InjectView(R.id.pregnancy_two_tv_height)
    TextView mPregnancyTwoTvHeight;
    @InjectView(R.id.pregnancy_two_tv_jianyi)
    TextView mPregnancyTwoTvJianyi;
    @InjectView(R.id.pregnancy_two_tv_zao)
    TextView mPregnancyTwoTvZao;
    @InjectView(R.id.pregnancy_two_tv_zhong)
    TextView mPregnancyTwoTvZhong;
    @InjectView(R.id.pregnancy_two_tv_wan)
    TextView mPregnancyTwoTvWan;

    /**
     * Copied once from the launching intent in onCreate and reused unchanged by both requests.
     */
    private String mHeight;
    private String mWeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnancy_weight_two);
        ButterKnife.inject(this);
        // Read after inject so the labels exist; the values arrive without units, so "60" shows as
        // "60kg".
        mHeight = getIntent().getStringExtra("height");
        mWeight = getIntent().getStringExtra("weight");
        mPregnancyTwoTvWeight.setText(mWeight + "kg");
        mPregnancyTwoTvHeight.setText(mHeight + "cm");
        // The advice request starts as soon as the screen is built, and the four advice views are
        // filled only when it returns status 200.
        getDatas();
    }

    /**
     * 获取数据
     */
    private void getDatas() {
        // Posts height, weight and the token read from shared preferences, together with the fixed
        // from and version values.
        OkHttpUtils.post()
                .url("https://api.app-server.example/app/Gadget/recordProposal")
                .addParams("height", mHeight)
                .addParams("weight", mWeight)
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // The reply is parsed and applied inside runOnUiThread because applying it
                        // writes to views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RecordProposalBean mBean = new Gson().fromJson(response, RecordProposalBean.class);
                                // Gson returns null for an empty body, so that case stops here
                                // without touching the views.
                                if (mBean == null) return;
                                if (mBean != null && mBean.getStatus() == 200) {
                                    // gong feeds the Jianyi view, and qian, zhong and hou feed the
                                    // Zao, Zhong and Wan views, in that order.
                                    mPregnancyTwoTvJianyi.setText(mBean.getData().getGong());
                                    mPregnancyTwoTvZao.setText(mBean.getData().getQian());
                                    mPregnancyTwoTvZhong.setText(mBean.getData().getZhong());
                                    mPregnancyTwoTvWan.setText(mBean.getData().getHou());
                                } else if (mBean.getStatus() == -1) {
                                    // For status -1 the saved preferences are wiped before login
                                    // opens; this screen is not finished, so it stays under the
                                    // login screen.
                                    SharedPrefsUtil.setClean(PregnancyWeightTwoActivity.this);
                                    startActivity(new Intent(PregnancyWeightTwoActivity.this, LoginActivity.class));
                                } else {
                                    Utils.showToast(PregnancyWeightTwoActivity.this, mBean.getMessage());
                                }
                            }
                        });
                    }
                });
    }

    @OnClick({R.id.pregnancy_two_iv_back,        // 返回
            R.id.pregnancy_two_bt_start,        // 开始
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pregnancy_two_iv_back:        // 返回
                finish();
                break;
            case R.id.pregnancy_two_bt_start:        // 开始
                setData();
                break;
        }
    }


    /**
     * Records the same height and weight through the recordWeight endpoint; only the status and
     * message of the reply are read.
     */
    private void setData() {
        OkHttpUtils.post()
                .url("https://api.app-server.example/app/Gadget/recordWeight")
                .addParams("height", mHeight)
                .addParams("weight", mWeight)
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsed into DeleteInvitationBean, and only its status and
                                // message are used here.
                                DeleteInvitationBean mBean = new Gson().fromJson(response, DeleteInvitationBean.class);
                                if (mBean == null) return;
                                if (mBean != null && mBean.getStatus() == 200) {
                                    // 数据加入成功

                                    startActivity(new Intent(PregnancyWeightTwoActivity.this, PregnancyWeightHomeActivity.class));
                                    // Finishing after the home screen starts takes this step off
                                    // the back stack.
                                    finish();

                                } else if (mBean.getStatus() == -1) {

                                    SharedPrefsUtil.setClean(PregnancyWeightTwoActivity.this);
                                    startActivity(new Intent(PregnancyWeightTwoActivity.this, LoginActivity.class));
                                } else {
                                    Utils.showToast(PregnancyWeightTwoActivity.this, mBean.getMessage());
                                }
                            }
                        });
                    }
                });
    }

}
