/*
 * Shows a baby's height, weight and head-circumference records in three swipeable tabs, each with
 * a chart and a history list. Every tab switch rebinds the shared view fields to that tab's page
 * and fires two POST requests: one for the user's records, handled by getDataSuccess, and one for
 * the reference curves, reshaped by the math*Data methods and drawn by initGraph. Both callbacks
 * capture the tab index when the request is sent and drop the result if currentPage has changed
 * since. Tapping a record or the add button opens a record screen for the current tab, and a
 * return carrying GOTO_RECORD as result code reloads the records.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.HistroyHeightAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.GraphBean;
import com.peltebex.baomaquan.bean.HeightWeightBean;
import com.peltebex.baomaquan.sqlite.SqliteKey;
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

/**
 * 功能描述：身高体重记录
 */
public class HeightWeightActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.include_text_tv)
    TextView include_text_tv;
    @InjectView(R.id.include_back_iv)
    ImageView include_back_iv;
    @InjectView(R.id.tab_height_weight)
    TabLayout tab_height_weight;
    @InjectView(R.id.viewpager_height_weight)
    ViewPager viewpager_height_weight;

    /**
     * Index of the selected tab: 0 height, 1 weight, anything else head circumference. Requests,
     * chart offsets and labels all branch on it, so onPageSelected sets it before rebinding views
     * and starting loads.
     */
    private int currentPage = 0;
    private TextView tv_height_graph;
    private TextView tv_height_histroy;
    private View view_height_graph;
    private View ll_listview_height;
    private MyQuestionsSituationLv listview_height;
    private HistroyHeightAdapter histroyHeightAdapter;

    /**
     * Request code for every record screen started here; onActivityResult compares the returned
     * result code against this same value.
     */
    public static final int GOTO_RECORD = 666;
    private TextView tv_height_date;
    private TextView tv_height_top_day;
    private TextView tv_height_weight_add;
    private TextView tv_height_normal;
    /**
     * The three inflated tab pages, built once in initView and reused by the pager adapter for the
     * life of the activity.
     */
    private ArrayList<View> pageview;
    private Intent i;
    private TextView tv_height_content;
    private LeftWeightLineView left_weight_line;
    private RightLineView right_line;
    private HorizontalLineView horizontalLineView;
    private PagerAdapter adapter;
    private List<String> titleData;
    private TextView tv_null_data;
    /**
     * Lower and upper reference curves taken from the graphData response. They are edited in
     * place: a day-0 point is prepended, and values and months are rewritten before drawing.
     */
    private ArrayList<GraphBean.GraphListData> minList;
    private ArrayList<GraphBean.GraphListData> maxList;
    /**
     * Parallel lists of plotted user points, month positions and shifted values, rebuilt from
     * scratch on each records response.
     */
    private ArrayList<Float> userMonthDate;
    private ArrayList<Float> userDate;
    private ArrayList<GraphBean.GraphListData> realList;
    /**
     * Set when the current tab's reference range string is empty. While true it overrides every
     * advice text with the out-of-range age message.
     */
    private boolean babyYearFlag = false;
    private TextView tv_cm_kg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height_weight);
        ButterKnife.inject(this);
        // The adapter must exist before initView hands it to the ViewPager. initView binds page
        // 0's views before the requests below start, because their callbacks write into those
        // views.
        initPageAdapter();
        initView();
        // The two loads run independently and may finish in either order; type "1" requests the
        // height curves, matching the initial tab 0.
        getRecordElevation();
        getGraphData("1");
    }

    private void initView() {
        include_text_tv.setText("身高体重");
        pageview = new ArrayList<View>();
        titleData = new ArrayList<String>();
        titleData.add("身高");
        titleData.add("体重");
        titleData.add("头围");

        // Three pages match the three titles above. Only page 0 is bound now; the other two are
        // bound when first selected.
        for (int i = 0; i < 3; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_height_weight, null);
            if (i == 0) {
                initPagerView(view);
            }
            pageview.add(view);

        }
        // setAdapter makes the adapter query getCount, which reads pageview, so the page list is
        // already complete here.
        viewpager_height_weight.setAdapter(adapter);
        viewpager_height_weight.addOnPageChangeListener(new MyOnPageChangeListener());
        tab_height_weight.setTabMode(TabLayout.MODE_FIXED);
        // The tabs take their labels from the adapter's getPageTitle, which reads titleData, and
        // follow swipes of the pager.
        tab_height_weight.setupWithViewPager(viewpager_height_weight);
    }

    @OnClick({R.id.include_back_iv})
    @Override
    public void onClick(View v) {
        // Handles back, wired by the injector, plus the graph and history toggles registered in
        // initPagerView. The toggle cases act on whichever page's views the fields were last bound
        // to.
        switch (v.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            // Graph mode shows the chart, hides the history list and moves the pink highlight to
            // the left toggle; the empty-data hint is always hidden in this mode.
            case R.id.tv_height_graph:
                view_height_graph.setVisibility(View.VISIBLE);
                ll_listview_height.setVisibility(View.GONE);
                tv_height_graph.setTextColor(getResources().getColor(R.color.color_ff97af));
                tv_height_graph.setBackgroundResource(R.drawable.left_biankuang);
                tv_height_histroy.setTextColor(getResources().getColor(R.color.color_666666));
                tv_height_histroy.setBackgroundColor(0xffffff);
                tv_null_data.setVisibility(View.GONE);
                break;
            // History mode reverses the graph case and moves the highlight to the right toggle.
            case R.id.tv_height_histroy:
                view_height_graph.setVisibility(View.GONE);
                ll_listview_height.setVisibility(View.VISIBLE);
                tv_height_graph.setTextColor(getResources().getColor(R.color.color_666666));
                tv_height_graph.setBackgroundColor(0xffffff);
                tv_height_histroy.setTextColor(getResources().getColor(R.color.color_ff97af));
                tv_height_histroy.setBackgroundResource(R.drawable.right_biankuang);
                // The empty hint shows when no adapter exists yet or it holds no rows, for example
                // after a records response with an empty record list.
                if (histroyHeightAdapter == null || histroyHeightAdapter.getCount() == 0) {
                    tv_null_data.setVisibility(View.VISIBLE);
                } else {
                    tv_null_data.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Only onPageSelected does any work; scroll-state and scroll-offset callbacks are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Rebinds all view fields to the newly shown page, then reloads both records and
            // curves for it. Because initPagerView runs again, each revisit of a tab builds a
            // fresh history adapter and new listeners on its views.
            View view = pageview.get(position);
            currentPage = position;
            initPagerView(view);
            getRecordElevation();
            // The curve type is the tab index plus one, as a string: tab 0 → "1", tab 1 → "2", tab
            // 2 → "3".
            if (currentPage == 0) {
                getGraphData("1");
            } else if (currentPage == 1) {
                getGraphData("2");
            } else {
                getGraphData("3");
            }
        }
    }

    /**
     * 绑定数据
     */
    private void initPagerView(View v) {
        // Repoints every shared view field at the views inside v, so later callbacks update
        // whichever page was bound last.
        tv_null_data = (TextView) v.findViewById(R.id.tv_null_data);
        tv_cm_kg = (TextView) v.findViewById(R.id.tv_cm_kg);
        tv_height_graph = (TextView) v.findViewById(R.id.tv_height_graph);
        tv_height_histroy = (TextView) v.findViewById(R.id.tv_height_histroy);
        view_height_graph = v.findViewById(R.id.view_height_graph);
        ll_listview_height = v.findViewById(R.id.ll_listview_height);
        listview_height = (MyQuestionsSituationLv) v.findViewById(R.id.listview_height);
        tv_height_date = (TextView) v.findViewById(R.id.tv_height_date);
        tv_height_top_day = (TextView) v.findViewById(R.id.tv_height_top_day);
        tv_height_weight_add = (TextView) v.findViewById(R.id.tv_height_weight_add);
        tv_height_normal = (TextView) v.findViewById(R.id.tv_height_normal);
        tv_height_content = (TextView) v.findViewById(R.id.tv_height_content);
        tv_height_graph.setOnClickListener(this);
        tv_height_histroy.setOnClickListener(this);
        // A new, empty adapter replaces any earlier one, so the list shows nothing until
        // getDataSuccess fills it.
        histroyHeightAdapter = new HistroyHeightAdapter(HeightWeightActivity.this);
        listview_height.setAdapter(histroyHeightAdapter);
        left_weight_line = (LeftWeightLineView) v.findViewById(R.id.left_weight_line);
        right_line = (RightLineView) v.findViewById(R.id.right_line);
        horizontalLineView = (HorizontalLineView) v.findViewById(R.id.horizontalLineView);

        // The clicked row's record supplies the extras: its create time and value go to the record
        // screen for the current tab. The screen is started with GOTO_RECORD so that its return
        // can reload the records.
        listview_height.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HeightWeightBean.RecordData data = (HeightWeightBean.RecordData) histroyHeightAdapter.getItem(position);
                if (currentPage == 0) {
                    i = new Intent(HeightWeightActivity.this, RecordBabyHeightActivity.class);
                    i.putExtra("time", data.getCreate_time());
                    i.putExtra("data", data.getNume_value());
                } else if (currentPage == 1) {
                    i = new Intent(HeightWeightActivity.this, RecordBabyWeightActivity.class);
                    i.putExtra("time", data.getCreate_time());
                    i.putExtra("data", data.getNume_value());
                } else {
                    i = new Intent(HeightWeightActivity.this, RecordHeadActivity.class);
                    i.putExtra("time", data.getCreate_time());
                    i.putExtra("data", data.getNume_value());
                }
                startActivityForResult(i, GOTO_RECORD);
            }
        });
    }

    /**
     * 绘制坐标系
     *
     * @param position
     */
    private void initGraph(int position) {
        // Each branch first rewrites minList and maxList for its tab, then configures the axis,
        // scale and curve views with fixed per-tab arguments. The same argument sets are repeated
        // in getDataSuccess, so a change here must be mirrored there.
        if (position == 0) {
            mathHeightData();
            left_weight_line.setData(8, 375, SqliteKey.leftHeightData);
            right_line.setData(375);
            horizontalLineView.setWeightData(8, 36, 375, 1200, this);
            horizontalLineView.setData(minList, maxList, realList, 80);
        } else if (position == 1) {
            mathWeightData();
            left_weight_line.setData(7, 375, SqliteKey.leftWeightData);
            right_line.setData(375);
            horizontalLineView.setWeightData(7, 36, 375, 1200, this);
            horizontalLineView.setData(minList, maxList, realList, 21);
        } else {
            mathHeadData();
            left_weight_line.setData(8, 375, SqliteKey.leftWidthData);
            right_line.setData(375);
            horizontalLineView.setWeightData(8, 36, 375, 1200, this);
            horizontalLineView.setData(minList, maxList, realList, 24);
        }
        // Asks the curve view to measure and lay out again with the new data.
        horizontalLineView.requestLayout();
    }


    /**
     * 绘制用户数据并更新view
     *
     * @param day
     * @param data
     */
    private void drawUserData(float day, float data) {
        // Converts one record to chart space. Days become months by dividing by 30, and the value
        // gets the same offset as that tab's reference curves. Example: day 45 with height 75 on
        // tab 0 gives month 1.5 and value 35.
        float month = day / 30;
        userMonthDate.add(month);
        if (currentPage == 0) {
            userDate.add(data - 40);
        } else if (currentPage == 1) {
            userDate.add(data);
        } else {
            userDate.add(data - 30);
        }
    }

    /**
     * 初始化适配器
     */
    private void initPageAdapter() {
        // The pager shows the prebuilt views from pageview instead of creating pages on demand.
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageview.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // The page view itself is the key that instantiateItem returns, so an identity
                // comparison is enough.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(View container, int position,
                                    Object object) {
                ((ViewPager) container).removeView(pageview.get(position));

            }

            // Adds the prebuilt page for this position to the pager and returns it as the key;
            // destroyItem removes that same view object, which is reused on the next visit.
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pageview.get(position));
                return pageview.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleData.get(position);
            }
        };
    }

    /**
     * 获取记录
     */
    private void getRecordElevation() {
        // The tab is captured now so that the response can be discarded if the user has switched
        // tabs before it arrives. The type string follows the same tab mapping as currentPage.
        final int page = currentPage;
        String type;
        if (currentPage == 0) {
            type = "height";
        } else if (currentPage == 1) {
            type = "weight";
        } else {
            type = "around";
        }
        // Sends the stored token and user uid; the type field selects which measurement's records
        // come back.
        OkHttpUtils.post()
                .url("https://api.babytools.example/app/Gadget/recordElevation")
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("type", type)
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .build()
                .execute(new StringCallback() {
                    // A failed request changes nothing on screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // Parsing and all view updates are posted to the UI thread, where
                        // currentPage is also written, so the page check below sees the current
                        // tab.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HeightWeightBean heightWeightBean = new Gson().fromJson(response, HeightWeightBean.class);
                                if (heightWeightBean != null) {
                                    if (heightWeightBean.getStatus() == 200) {
                                        // Example: a height request sent on tab 0 whose response
                                        // lands after a swipe to tab 1 is dropped, so weight views
                                        // never receive height records.
                                        if (page == currentPage) {
                                            getDataSuccess(heightWeightBean.getData());
                                        }
                                    } else if (heightWeightBean.getStatus() == -1) {
                                        // Status -1 clears the saved preferences, opens the login
                                        // screen and closes this one. Any other status besides 200
                                        // shows the server message as a toast.
                                        SharedPrefsUtil.setClean(HeightWeightActivity.this);
                                        i = new Intent(HeightWeightActivity.this, LoginActivity.class);
                                        startActivity(i);
                                        finish();
                                    } else {
                                        Utils.showToast(HeightWeightActivity.this, heightWeightBean.getMessage());
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 获取曲线数据
     */
    private void getGraphData(String type) {
        // Uses the same stale-response guard as getRecordElevation: the tab selected at send time
        // must still be selected when the curves arrive.
        final int page = currentPage;
        OkHttpUtils.post()
                .url("https://api.babytools.example/app/Gadget/graphData")
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("type", type)
                .addParams("uid", SharedPrefsUtil.getValue(HeightWeightActivity.this, "user_uid", ""))
                .addParams("token", SharedPrefsUtil.getValue(HeightWeightActivity.this, "token", ""))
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
                                GraphBean graphBean = new Gson().fromJson(response, GraphBean.class);
                                if (graphBean != null) {
                                    if (graphBean.getStatus() == 200) {
                                        // The curves are applied only when both lists are present
                                        // and non-empty, because setZeroGraphData reads element 0
                                        // of each.
                                        if (page == currentPage && graphBean.getData().getLeft_high() != null && graphBean.getData().getLeft_high().size() > 0
                                                && graphBean.getData().getLeft_low() != null && graphBean.getData().getLeft_low().size() > 0) {
                                            minList = graphBean.getData().getLeft_low();
                                            maxList = graphBean.getData().getLeft_high();
                                            // The day-0 point is prepended first so that the math
                                            // step inside initGraph also shifts and converts it.
                                            setZeroGraphData();
                                            initGraph(currentPage);
                                        }
                                    } else if (graphBean.getStatus() != -1) {
                                        // Status -1 shows nothing here; only the records call
                                        // reacts to it.
                                        Utils.showToast(HeightWeightActivity.this, graphBean.getMessage());
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 设置数据零点
     */
    private void setZeroGraphData() {
        // For height and weight, copies the first value of each curve into a new point at day "0",
        // so the curve starts at day 0. Example: a first low point (day "30", value "50") gains a
        // predecessor (day "0", value "50"). Head-circumference curves are left as received.
        if (currentPage != 2) {
            GraphBean.GraphListData minAddData = new GraphBean.GraphListData();
            minAddData.setValue(minList.get(0).getValue());
            minAddData.setDay("0");
            minList.add(0, minAddData);
            GraphBean.GraphListData maxAddData = new GraphBean.GraphListData();
            maxAddData.setValue(maxList.get(0).getValue());
            maxAddData.setDay("0");
            maxList.add(0, maxAddData);
        }
    }

    /**
     * 处理身高数据
     */
    private void mathHeightData() {
        // Shifts each height value down by 40 and derives its month as day/30, storing both back
        // as strings. Example: value "75.5" at day "90" becomes value "35.5" and month "3.0".
        // drawUserData applies the same offset of 40 to user points.
        for (int i = 0; i < minList.size(); i++) {
            float min = Float.parseFloat(minList.get(i).getValue());
            minList.get(i).setValue(min - 40 + "");
            minList.get(i).setMonth(Float.parseFloat(minList.get(i).getDay()) / 30 + "");
        }
        for (int i = 0; i < maxList.size(); i++) {
            float max = Float.parseFloat(maxList.get(i).getValue());
            maxList.get(i).setValue(max - 40 + "");
            maxList.get(i).setMonth(Float.parseFloat(maxList.get(i).getDay()) / 30 + "");
        }
    }

    /**
     * 处理体重数据
     */
    private void mathWeightData() {
        // Weight values are drawn unshifted; only the month is derived, for example day "60" gives
        // month "2.0".
        for (int i = 0; i < minList.size(); i++) {
            minList.get(i).setMonth(Float.parseFloat(minList.get(i).getDay()) / 30 + "");
        }
        for (int i = 0; i < maxList.size(); i++) {
            maxList.get(i).setMonth(Float.parseFloat(maxList.get(i).getDay()) / 30 + "");
        }
    }


    /**
     * 处理头围数据
     */
    private void mathHeadData() {
        // Works like the height conversion but with an offset of 30, matching the head offset in
        // drawUserData. Example: value "44" becomes "14.0".
        for (int i = 0; i < minList.size(); i++) {
            float min = Float.parseFloat(minList.get(i).getValue());
            minList.get(i).setValue(min - 30 + "");
            minList.get(i).setMonth(Float.parseFloat(minList.get(i).getDay()) / 30 + "");
        }
        for (int i = 0; i < maxList.size(); i++) {
            float max = Float.parseFloat(maxList.get(i).getValue());
            maxList.get(i).setValue(max - 30 + "");
            maxList.get(i).setMonth(Float.parseFloat(maxList.get(i).getDay()) / 30 + "");
        }
    }

    /**
     * 获取记录成功
     */
    private void getDataSuccess(final HeightWeightBean.HeightWeightData data) {
        // Fills the current page from a records response; a null payload only shows a failure
        // toast. Otherwise each tab sets its range text, the add button's label and target screen,
        // and then either plots and lists the records or shows the empty-state prompt.
        if (data == null) {
            Utils.showToast(HeightWeightActivity.this, "获取数据失败");
        } else {
            tv_height_date.setText(data.getTime());
            tv_height_top_day.setText("宝宝" + data.getMonth());
            if (currentPage == 0) {
                // An empty range string marks the baby's age as outside the tool's range. The
                // range line is then hidden, and babyYearFlag makes the advice text show the age
                // warning.
                if (TextUtils.isEmpty(data.getLeft())) {
                    babyYearFlag = true;
                    tv_height_normal.setVisibility(View.GONE);
                } else {
                    babyYearFlag = false;
                    tv_height_normal.setVisibility(View.VISIBLE);
                }
                // Sex "1" takes the range from left and any other value from manleft; the weight
                // tab below does the same with right and manright.
                if (data.getBaby_sex().equals("1")) {
                    tv_height_normal.setText("正常范围: " + data.getLeft() + "厘米");
                } else {
                    tv_height_normal.setText("正常范围: " + data.getManleft() + "厘米");
                }
                // When whether is present, it labels the add button and is also passed as the
                // record screen's data extra; otherwise the button shows a default label for the
                // tab.
                if (!TextUtils.isEmpty(data.getWhether())) {
                    tv_height_weight_add.setText(data.getWhether());
                } else {
                    tv_height_weight_add.setText("记录身高");
                }
                // The listener captures this response's data, so a later response installs a new
                // listener instead of changing this one.
                tv_height_weight_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        i = new Intent(HeightWeightActivity.this, RecordBabyHeightActivity.class);
                        i.putExtra("data", data.getWhether());
                        startActivityForResult(i, GOTO_RECORD);
                    }
                });
            } else if (currentPage == 1) {
                if (TextUtils.isEmpty(data.getRight())) {
                    babyYearFlag = true;
                    tv_height_normal.setVisibility(View.GONE);
                } else {
                    babyYearFlag = false;
                    tv_height_normal.setVisibility(View.VISIBLE);
                }
                if (data.getBaby_sex().equals("1")) {
                    tv_height_normal.setText("正常范围: " + data.getRight() + "公斤");
                } else {
                    tv_height_normal.setText("正常范围: " + data.getManright() + "公斤");
                }

                if (!TextUtils.isEmpty(data.getWhether())) {
                    tv_height_weight_add.setText(data.getWhether());
                } else {
                    tv_height_weight_add.setText("记录体重");
                }
                tv_height_weight_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        i = new Intent(HeightWeightActivity.this, RecordBabyWeightActivity.class);
                        i.putExtra("data", data.getWhether());
                        startActivityForResult(i, GOTO_RECORD);
                    }
                });
            } else {
                if (TextUtils.isEmpty(data.getRight())) {
                    babyYearFlag = true;
                    tv_height_normal.setVisibility(View.GONE);
                } else {
                    babyYearFlag = false;
                    tv_height_normal.setVisibility(View.VISIBLE);
                }
                // The head tab reads its range from right whatever the sex.
                tv_height_normal.setText("正常范围: " + data.getRight() + "厘米");
                if (!TextUtils.isEmpty(data.getWhether())) {
                    tv_height_weight_add.setText(data.getWhether());
                } else {
                    tv_height_weight_add.setText("记录头围");
                }
                tv_height_weight_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        i = new Intent(HeightWeightActivity.this, RecordHeadActivity.class);
                        i.putExtra("data", data.getWhether());
                        startActivityForResult(i, GOTO_RECORD);
                    }
                });
            }
            // With records present, the user point lists are rebuilt, the advice text is chosen,
            // and the list and chart are refreshed for the tab.
            if (data.getRecord() != null && data.getRecord().size() > 0) {
                tv_null_data.setVisibility(View.GONE);
                userMonthDate = new ArrayList<Float>();
                userDate = new ArrayList<Float>();
                for (int i = 0; i < data.getRecord().size(); i++) {
                    // Records whose qualified value is 4 are still listed but not plotted. For the
                    // rest, day and value are parsed from their string forms, so a non-numeric
                    // value throws NumberFormatException.
                    if (data.getRecord().get(i).getQualified() != 4) {
                        drawUserData(Float.parseFloat("" + data.getRecord().get(i).getDya()), Float.parseFloat("" + data.getRecord().get(i).getNume_value()));
                    }
                }
                if (currentPage == 0) {
                    if (!TextUtils.isEmpty(data.getWhether())) {
                        // The advice comes from the first record's qualified value. Without
                        // whether text, the age flag alone chooses between the out-of-range
                        // warning and the prompt to record.
                        setBabyDataText(1, data.getRecord().get(0).getQualified());
                    } else {
                        if (babyYearFlag) {
                            tv_height_content.setTextColor(getResources().getColor(R.color.shopcar_money_red));
                            tv_height_content.setText("宝宝年龄不在此工具的适用范围内");
                        } else {
                            tv_height_content.setTextColor(getResources().getColor(R.color.black));
                            tv_height_content.setText("记录后会有数据解读和建议哦");
                        }
                    }
                    tv_cm_kg.setText("身高（厘米）");
                    // The second argument tells the adapter which tab the records belong to and
                    // matches currentPage.
                    histroyHeightAdapter.setDataAndRefresh(data.getRecord(), 0);
                    // Uses the same axis and curve settings as initGraph for tab 0, now with the
                    // user points attached; minList and maxList are whatever the last accepted
                    // curves response left.
                    left_weight_line.setData(8, 375, SqliteKey.leftHeightData);
                    right_line.setData(375);
                    horizontalLineView.setWeightData(8, 36, 375, 1200, this);
                    horizontalLineView.setUserData(userMonthDate, userDate, false);
                    horizontalLineView.setData(minList, maxList, realList, 80);
                } else if (currentPage == 1) {
                    if (!TextUtils.isEmpty(data.getWhether())) {
                        setBabyDataText(2, data.getRecord().get(0).getQualified());
                    } else {
                        if (babyYearFlag) {
                            tv_height_content.setTextColor(getResources().getColor(R.color.shopcar_money_red));
                            tv_height_content.setText("宝宝年龄不在此工具的适用范围内");
                        } else {
                            tv_height_content.setTextColor(getResources().getColor(R.color.black));
                            tv_height_content.setText("记录后会有数据解读和建议哦");
                        }
                    }
                    tv_cm_kg.setText("体重（公斤）");
                    histroyHeightAdapter.setDataAndRefresh(data.getRecord(), 1);
                    left_weight_line.setData(7, 375, SqliteKey.leftWeightData);
                    right_line.setData(375);
                    horizontalLineView.setWeightData(7, 36, 375, 1200, this);
                    horizontalLineView.setUserData(userMonthDate, userDate, false);
                    horizontalLineView.setData(minList, maxList, realList, 21);
                } else {
                    if (!TextUtils.isEmpty(data.getWhether())) {
                        setBabyDataText(3, data.getRecord().get(0).getQualified());
                    } else {
                        if (babyYearFlag) {
                            tv_height_content.setTextColor(getResources().getColor(R.color.shopcar_money_red));
                            tv_height_content.setText("宝宝年龄不在此工具的适用范围内");
                        } else {
                            tv_height_content.setTextColor(getResources().getColor(R.color.black));
                            tv_height_content.setText("记录后会有数据解读和建议哦");
                        }
                    }
                    tv_cm_kg.setText("头围（厘米）");
                    histroyHeightAdapter.setDataAndRefresh(data.getRecord(), 2);
                    left_weight_line.setData(8, 375, SqliteKey.leftWidthData);
                    right_line.setData(375);
                    horizontalLineView.setWeightData(8, 36, 375, 1200, this);
                    horizontalLineView.setUserData(userMonthDate, userDate, false);
                    horizontalLineView.setData(minList, maxList, realList, 24);
                }
                // The adapter is set on the list again once its data has been replaced.
                listview_height.setAdapter(histroyHeightAdapter);
            } else {
                // With no records, the list and the user points are emptied and the chart redrawn
                // so no earlier points remain, and a prompt for the tab asks the user to start
                // recording.
                tv_null_data.setVisibility(View.VISIBLE);
                histroyHeightAdapter.setDataAndRefresh(new ArrayList<HeightWeightBean.RecordData>(), currentPage);
                userMonthDate = new ArrayList<Float>();
                userDate = new ArrayList<Float>();
                horizontalLineView.setUserData(userMonthDate, userDate, false);
                horizontalLineView.invalidate();
                tv_height_content.setTextColor(getResources().getColor(R.color.black));
                if (currentPage == 0) {
                    tv_height_content.setText("宝宝还没有身高记录，从今天开始记录吧");
                } else if (currentPage == 1) {
                    tv_height_content.setText("宝宝还没有体重记录，从今天开始记录吧");
                } else {
                    tv_height_content.setText("宝宝还没有头围记录，从今天开始记录吧");
                }
            }
        }
    }

    /**
     * type表示是那个项目
     * index表示详细分类
     *
     * @param type
     * @param index
     */
    private void setBabyDataText(int type, int index) {
        // Maps the tab (type 1 height, 2 weight, 3 head) and the record's qualified value to
        // advice text. 1 is normal, in black; 2 below range and 3 above range, in red; 4 is the
        // neutral prompt. Any other index leaves the previous text and colour, and the age flag
        // overrides them all.
        if (babyYearFlag) {
            tv_height_content.setTextColor(getResources().getColor(R.color.shopcar_money_red));
            tv_height_content.setText("宝宝年龄不在此工具的适用范围内");
        } else {
            if (type == 1) {
                if (index == 1) {
                    tv_height_content.setTextColor(getResources().getColor(R.color.black));
                    tv_height_content.setText("宝宝身高正常，继续保持哦!");
                } else if (index == 2) {
                    tv_height_content.setTextColor(getResources().getColor(R.color.shopcar_money_red));
                    tv_height_content.setText("宝宝今天身高低于正常范围，建议增强营养，注意休息。如有疑问可去医院检查，排除矮小症等情况");
                } else if (index == 3) {
                    tv_height_content.setTextColor(getResources().getColor(R.color.shopcar_money_red));
                    tv_height_content.setText("宝宝今天身高高于正常范围，建议密切关注。如有疑问可去医院检查，排除激素分泌异常等情况");
                } else if (index == 4) {
                    tv_height_content.setTextColor(getResources().getColor(R.color.black));
                    tv_height_content.setText("记录后会有数据解读和建议哦");
                }
            } else if (type == 2) {
                if (index == 1) {
                    tv_height_content.setTextColor(getResources().getColor(R.color.black));
                    tv_height_content.setText("太棒了！宝宝体重正常，继续保持哦!");
                } else if (index == 2) {
                    tv_height_content.setTextColor(getResources().getColor(R.color.shopcar_money_red));
                    tv_height_content.setText("宝宝今天体重低于正常范围，建议增强营养，如有疑问可去医院排查是否营养不良或慢性疾病");
                } else if (index == 3) {
                    tv_height_content.setTextColor(getResources().getColor(R.color.shopcar_money_red));
                    tv_height_content.setText("宝宝今天体重高于正常范围，小心肥胖！建议控制饮食，增加运动。如有疑问请及时就医");
                } else if (index == 4) {
                    tv_height_content.setTextColor(getResources().getColor(R.color.black));
                    tv_height_content.setText("记录后会有数据解读和建议哦");
                }
            } else if (type == 3) {
                if (index == 1) {
                    tv_height_content.setTextColor(getResources().getColor(R.color.black));
                    tv_height_content.setText("宝宝头围正常，继续保持哦!");
                } else if (index == 2) {
                    tv_height_content.setTextColor(getResources().getColor(R.color.shopcar_money_red));
                    tv_height_content.setText("宝宝今天头围小于正常范围，建议去医院检查，排除大脑发育不良，小头畸形等情况");
                } else if (index == 3) {
                    tv_height_content.setTextColor(getResources().getColor(R.color.shopcar_money_red));
                    tv_height_content.setText("宝宝今天头围大于正常范围，建议去医院检查，排除脑积水，颅内压升高等情况");
                } else if (index == 4) {
                    tv_height_content.setTextColor(getResources().getColor(R.color.black));
                    tv_height_content.setText("记录后会有数据解读和建议哦");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. A record screen returning GOTO_RECORD reloads the
        // records for the current tab, and the curves are not fetched again.
        if (resultCode == GOTO_RECORD) {
            getRecordElevation();
        }
    }
}
