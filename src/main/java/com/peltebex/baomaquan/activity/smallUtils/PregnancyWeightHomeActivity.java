/*
 * Shows a pregnancy weight home screen: today's summary, a history list, and a chart of reference
 * curves with the user's own points. onResume clears the history and starts three independent POST
 * requests carrying the stored token, and each callback parses its JSON with Gson inside
 * runOnUiThread before touching views. The chart request stores the low and high curves and
 * baseWeight, draws the chart, then chains a fourth request for the user's points. State shared
 * across callbacks is mData, used by the list and its item clicks; weight, passed on by the weight
 * tap; and baseWeight, which offsets every chart value and label. Two tab views switch between the
 * chart and the list.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.PregnancyHomeListAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.GraphBean;
import com.peltebex.baomaquan.bean.MotherGraphBean;
import com.peltebex.baomaquan.bean.home.RecordList;
import com.peltebex.baomaquan.bean.home.RecordToday;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.HorizontalLineView;
import com.peltebex.baomaquan.view.LeftWeightLineView;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;
import com.peltebex.baomaquan.view.RightLineView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PregnancyWeightHomeActivity extends BaseActivity {

    @InjectView(R.id.left_weight_line)
    LeftWeightLineView left_weight_line;
    @InjectView(R.id.right_line)
    RightLineView right_line;
    @InjectView(R.id.pregnancy_home_tv_date)
    TextView mPregnancyHomeTvDate;
    @InjectView(R.id.pregnancy_home_tv_yqtz)
    TextView mPregnancyHomeTvYqtz;
    @InjectView(R.id.pregnancy_home_tv_weight)
    TextView mPregnancyHomeTvWeight;
    @InjectView(R.id.pregnancy_home_tv_benzhoutizhong)
    TextView mPregnancyHomeTvBenzhoutizhong;
    @InjectView(R.id.mPregnancyHomeTvQushitu)
    View mPregnancyHomeTvQushitu;
    @InjectView(R.id.pregnancy_home_listview)
    MyQuestionsSituationLv mListview;
    @InjectView(R.id.pregnancy_home_tv_quxian)
    TextView mPregnancyHomeTvQuxian;
    @InjectView(R.id.pregnancy_home_tv_jilu)
    TextView mPregnancyHomeTvJilu;
    @InjectView(R.id.pregnancy_home_tv_content)
    TextView mPregnancyHomeTvContent;
    @InjectView(R.id.horizontalLineView)
    HorizontalLineView horizontalLineView;
    private PregnancyHomeListAdapter lvAdapter;
    /**
     * Rows shown in the history list; item clicks read row data from it by position, so it must
     * hold the same rows in the same order as the adapter.
     */
    private List<RecordList.DataBean> mData;
    /**
     * Today's weight text from the summary request; stays null until that response arrives and is
     * forwarded as the "weight" extra on a weight tap.
     */
    private String weight;
    /**
     * Eight axis labels for the left scale, rebuilt by setleftNumData each time the chart is
     * drawn.
     */
    private List<String> LeftData;
    private ArrayList<GraphBean.GraphListData> minList;
    private ArrayList<GraphBean.GraphListData> maxList;
    private ArrayList<GraphBean.GraphListData> realList;
    private ArrayList<Float> userMonthDate;
    private ArrayList<Float> userDate;
    /**
     * Weight returned by the chart request and subtracted from every curve and user value, so the
     * chart plots gains over this base; 0 means no chart data has arrived yet.
     */
    private int baseWeight = 0;
    @InjectView(R.id.pregnancy_home_tv_null)
    TextView mTVnull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnancy_weight_home);
        ButterKnife.inject(this);
        mData = new ArrayList<>();
        lvAdapter = new PregnancyHomeListAdapter(this);
        mListview.setAdapter(lvAdapter);

        // Opens the record screen with id 3 plus the tapped row's date and weight, unlike the
        // weight tap, which sends id 2 and no date.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(PregnancyWeightHomeActivity.this, RecordWeightActivity.class);
                intent.putExtra("id", 3);
                intent.putExtra("date", mData.get(position).getRecord_time());
                intent.putExtra("weight", mData.get(position).getWeight());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before refetching because the history callback appends with addAll; without
        // this, every return to the screen would duplicate all rows.
        mData.clear();
        getTopDatas();
        getHisToryData();
        getGraphData();
    }

    /**
     * Precondition: minList and maxList are set and baseWeight is current, as done by the chart
     * callback right before calling this. mathWeightData rewrites the curve values in place, then
     * the left labels are built, and the chart receives the curves together with whatever user
     * points are held at that moment.
     */
    private void initGraphView() {
        mathWeightData();
        setleftNumData();
        left_weight_line.setData(7, 375F, LeftData);
        right_line.setData(375F);

        // These same numeric arguments are passed again by the user-point callback, so a change
        // here must be made in both places to keep the two drawings consistent.
        horizontalLineView.setWeightData(7F, 40F, 375, 1200, this);
        horizontalLineView.setUserData(userMonthDate, userDate , true);
        horizontalLineView.setData(minList, maxList, realList, 14);
        horizontalLineView.requestLayout();
    }

    /**
     * Builds labels from the top down in steps of 2: with baseWeight 50 they are "64", "62", "60",
     * "58", "56", "54", "52", "50", so the bottom label equals baseWeight and the top equals
     * baseWeight + 14.
     */
    private void setleftNumData() {
        LeftData = new ArrayList<>();
        int highWeight = baseWeight + 14;
        for (int i = 0; i < 8; i++) {
            LeftData.add("" + highWeight);
            highWeight -= 2;
        }
    }

    /**
     * 计算各周孕重值
     */
    private void mathWeightData() {
        // Mutates the lists in place, so each list must only pass through here once; it works
        // because every chart response replaces minList and maxList with freshly parsed lists
        // before this runs.
        for (int i = 0; i < minList.size(); i++) {
            float min = Float.parseFloat(minList.get(i).getValue());
            // Turns an absolute value into a gain over the base: value "55.5" with baseWeight 50
            // becomes "5.5". parseFloat throws NumberFormatException on a non-numeric value or day
            // string.
            minList.get(i).setValue("" + (min - Float.parseFloat("" + baseWeight)));
            // Converts days into weeks as text: day "28" becomes "4.0".
            minList.get(i).setMonth("" + Float.parseFloat(minList.get(i).getDay()) / 7F);
        }

        for (int i = 0; i < maxList.size(); i++) {
            float max = Float.parseFloat(maxList.get(i).getValue());
            maxList.get(i).setValue("" + (max - Float.parseFloat("" + baseWeight)));
            maxList.get(i).setMonth("" + Float.parseFloat(maxList.get(i).getDay()) / 7F);
        }
    }

    /**
     * Fetches the history rows; on success they are appended to mData and handed to the adapter,
     * and a network error only shows a toast.
     */
    private void getHisToryData() {
        OkHttpUtils
                .post()
                .url("https://api.sample-host.example/app/Gadget/recordList")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(PregnancyWeightHomeActivity.this, "网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(final String response, int id) {

                        // Parsing and view changes run on the UI thread so the adapter and views
                        // are updated from the thread that owns them.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RecordList mListBean = new Gson().fromJson(response, RecordList.class);
                                if (mListBean != null && mListBean.getStatus() == 200) {
                                    mData.addAll(mListBean.getData());
                                    List<RecordList.DataBean> data = mData;
                                    lvAdapter.setData(data);
                                } else if (mListBean != null && mListBean.getStatus() == -1) {
                                    SharedPrefsUtil.setClean(PregnancyWeightHomeActivity.this);
                                    startActivity(new Intent(PregnancyWeightHomeActivity.this, LoginActivity.class));
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Fetches today's summary and fills the date, the weight texts, the weekly range text and the
     * advice text, whose colour depends on view_type.
     */
    private void getTopDatas() {
        OkHttpUtils
                .post()
                .url("https://api.sample-host.example/app/Gadget/recordToday")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(PregnancyWeightHomeActivity.this, "网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RecordToday mBean = new Gson().fromJson(response, RecordToday.class);
                                // Gson returns null for an empty response body, so this guard
                                // stops before any field access.
                                if (mBean == null) {
                                    return;
                                }
                                if (mBean != null && mBean.getStatus() == 200) {
                                    RecordToday.DataBean dataBean = mBean.getData();
                                    mPregnancyHomeTvDate.setText(dataBean.getTime());
                                    weight = dataBean.getWeight_day();
                                    mPregnancyHomeTvYqtz.setText(dataBean.getWeight() + "kg");
                                    // With no weight recorded today the view shows a prompt at
                                    // size 20, otherwise the weight at size 26; the same view
                                    // opens the record screen when tapped.
                                    if (TextUtils.isEmpty(weight)) {
                                        mPregnancyHomeTvWeight.setText("记录体重");
                                        mPregnancyHomeTvWeight.setTextSize(20);
                                    } else {
                                        mPregnancyHomeTvWeight.setText(weight);
                                        mPregnancyHomeTvWeight.setTextSize(26);
                                    }
                                    // Types "1" and "4" use black, "2" and "3" use the xuanzhong
                                    // colour; any other value keeps the colour left from earlier.
                                    switch (dataBean.getView_type()) {
                                        case "1":
                                            mPregnancyHomeTvContent.setTextColor(getResources().getColor(R.color.black));
                                            break;
                                        case "2":
                                            mPregnancyHomeTvContent.setTextColor(getResources().getColor(R.color.xuanzhong));
                                            break;
                                        case "3":
                                            mPregnancyHomeTvContent.setTextColor(getResources().getColor(R.color.xuanzhong));
                                            break;
                                        case "4":
                                            mPregnancyHomeTvContent.setTextColor(getResources().getColor(R.color.black));
                                            break;
                                    }
                                    // Joins min and max into one range string such as "48～52千克".
                                    mPregnancyHomeTvBenzhoutizhong.setText(dataBean.getMin()+"～"+dataBean.getMax()+"千克");
                                    mPregnancyHomeTvContent.setText(dataBean.getView());
                                } else if (mBean.getStatus() == -1) {
                                    SharedPrefsUtil.setClean(PregnancyWeightHomeActivity.this);
                                    startActivity(new Intent(PregnancyWeightHomeActivity.this, LoginActivity.class));
                                } else {
                                    Utils.showToast(PregnancyWeightHomeActivity.this, mBean.getMessage());
                                }
                            }
                        });
                    }
                });
    }

    @OnClick({R.id.pregnancy_home_iv_back, R.id.pregnancy_home_tv_weight, R.id.pregnancy_home_tv_quxian, R.id.pregnancy_home_tv_jilu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pregnancy_home_iv_back:
                finish();
                break;
            case R.id.pregnancy_home_tv_weight:

                Intent i = new Intent(PregnancyWeightHomeActivity.this, RecordWeightActivity.class);
                i.putExtra("id", 2);
                i.putExtra("weight", weight);
                // baseWeight is still 0 until the chart data arrives, so the range extras are sent
                // only once it is known; with baseWeight 50 they are 50 and 64, matching the
                // lowest and highest left-axis labels.
                if (baseWeight != 0) {
                    i.putExtra("baseWeightLow", baseWeight);
                    i.putExtra("baseWeightHigh", baseWeight + 14);
                }
                startActivity(i);

                break;
            case R.id.pregnancy_home_tv_quxian:

                mPregnancyHomeTvDate.setFocusable(true);
                mPregnancyHomeTvDate.requestFocusFromTouch();

                mPregnancyHomeTvQuxian.setTextColor(getResources().getColor(R.color.color_ff97af));
                mPregnancyHomeTvQuxian.setBackgroundResource(R.drawable.left_biankuang);
                mPregnancyHomeTvJilu.setTextColor(getResources().getColor(R.color.color_666666));
                // 0xFFFFFF has a zero alpha byte, so this makes the inactive tab's background
                // transparent rather than white.
                mPregnancyHomeTvJilu.setBackgroundColor(0xFFFFFF);

                mPregnancyHomeTvQushitu.setVisibility(View.VISIBLE);
                mListview.setVisibility(View.GONE);
                mTVnull.setVisibility(View.GONE);
                break;
            case R.id.pregnancy_home_tv_jilu:

                mPregnancyHomeTvDate.setFocusable(true);
                mPregnancyHomeTvDate.requestFocusFromTouch();

                mPregnancyHomeTvQuxian.setTextColor(getResources().getColor(R.color.color_666666));
                mPregnancyHomeTvQuxian.setBackgroundColor(0xFFFFFF);
                mPregnancyHomeTvJilu.setTextColor(getResources().getColor(R.color.color_ff97af));
                mPregnancyHomeTvJilu.setBackgroundResource(R.drawable.right_biankuang);

                mPregnancyHomeTvQushitu.setVisibility(View.GONE);
                mListview.setVisibility(View.VISIBLE);
                // The empty-state text is shown only while the list has no rows; the chart tab
                // hides it again.
                if (null != mData && mData.size() == 0) {
                    mTVnull.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * 请求绘制图的点的数据
     */
    private void getGraphData() {
        OkHttpUtils
                .post()
                .url("https://api.sample-host.example/app/Gadget/recordChart")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(PregnancyWeightHomeActivity.this, "网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                GraphBean graphBean = new Gson().fromJson(response, GraphBean.class);
                                if (graphBean == null) {
                                    return;
                                }
                                if (graphBean != null && graphBean.getStatus() == 200) {
                                    // Drawing requires both curves to be present and non-empty;
                                    // otherwise a 200 response changes nothing on screen and no
                                    // user-point request is made.
                                    if (null != graphBean.getData().getLeft_low() && graphBean.getData().getLeft_low().size() > 0
                                            && null != graphBean.getData().getLeft_high() && graphBean.getData().getLeft_high().size() > 0) {
                                        minList = graphBean.getData().getLeft_low();
                                        maxList = graphBean.getData().getLeft_high();
                                        // baseWeight must be set before initGraphView, because
                                        // mathWeightData and setleftNumData both read it.
                                        baseWeight = graphBean.getData().getWeight();
                                        initGraphView();
                                        // Started only after the curves are drawn, so the user
                                        // points it adds are offset by the same baseWeight and
                                        // drawn together with the curves already stored.
                                        getUserWeightData();
                                    }
                                } else if (graphBean.getStatus() == -1) {
                                    Intent i = new Intent(PregnancyWeightHomeActivity.this, LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                } else if (graphBean.getStatus() == 0) {
                                    // 还没有孕前身高体重：先录入（PregnancyWeightOne → Two → 本页）
                                    startActivity(new Intent(PregnancyWeightHomeActivity.this, PregnancyWeightOneActivity.class));
                                    finish();
                                } else {
                                    Utils.showToast(PregnancyWeightHomeActivity.this, graphBean.getMessage());
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 请求用户体重的点
     */
    private void getUserWeightData() {
        // Fetches the user's own recorded points and redraws the chart with them; it is only
        // started from the chart callback, so minList, maxList and baseWeight are already set.
        OkHttpUtils
                .post()
                .url("https://api.sample-host.example/app/Gadget/recordChartDot")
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

                                MotherGraphBean motherGraphBean = new Gson().fromJson(response, MotherGraphBean.class);
                                if (motherGraphBean != null && motherGraphBean.getStatus() == 200) {
                                    if (motherGraphBean.getData() != null && motherGraphBean.getData().size() > 0) {
                                        // New lists are created for each response so points from
                                        // an earlier response are not kept; drawUserData appends
                                        // to them and needs them to exist.
                                        userMonthDate = new ArrayList<>();
                                        userDate = new ArrayList<>();
                                        for (int i = 0; i < motherGraphBean.getData().size(); i++) {
                                            drawUserData(Float.parseFloat("" + motherGraphBean.getData().get(i).getDay()), Float.parseFloat("" + motherGraphBean.getData().get(i).getWeight()));
                                        }
                                        // Passes the same arguments as initGraphView, now with the
                                        // user point lists filled in, and requestLayout makes the
                                        // view lay out and draw again.
                                        horizontalLineView.setWeightData(7F, 40F, 375, 1200, PregnancyWeightHomeActivity.this);
                                        horizontalLineView.setUserData(userMonthDate, userDate , true);
                                        horizontalLineView.setData(minList, maxList, realList, 14);
                                        horizontalLineView.requestLayout();
                                    }

                                }
                            }
                        });
                    }
                });
    }

    /**
     * 添加本地的点
     */
    private void drawUserData(float day, float data) {
        // Converts a point the same way as the curves: day 70 with weight 56 and baseWeight 50
        // becomes week 10.0 and gain 6.0.
        float month = day / 7F;
        userMonthDate.add(month);
        userDate.add(data - baseWeight);
    }

}
