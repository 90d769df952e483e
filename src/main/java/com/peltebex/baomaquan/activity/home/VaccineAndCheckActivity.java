/*
 * Shows one of three reminder screens chosen by the "key" intent extra: swipeable reminder pages
 * with a title strip (0), a checkup list (1) or a vaccination list (2). onCreate fills the shared
 * mMap with request parameters, and getDate posts them to a server endpoint. Each response reaches
 * mHandler as a Message whose what is the request's mode. The handler then parses it with Gson and
 * builds the pager, the title indicator or a list adapter. Tapping a page title reuses mMap to
 * request that reminder's detail with what 4.
 */
package com.peltebex.baomaquan.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.HomePregnancy;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.home.GeneralCareBean;
import com.peltebex.baomaquan.bean.home.HomePesticide;
import com.peltebex.baomaquan.bean.home.PhysicalBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.indicator.CommonNavigator;
import com.peltebex.baomaquan.view.indicator.CommonNavigatorAdapter;
import com.peltebex.baomaquan.view.indicator.ExamplePagerAdapter;
import com.peltebex.baomaquan.view.indicator.IPagerIndicator;
import com.peltebex.baomaquan.view.indicator.IPagerTitleView;
import com.peltebex.baomaquan.view.indicator.MagicIndicator;
import com.peltebex.baomaquan.view.indicator.SimplePagerTitleView;
import com.peltebex.baomaquan.view.indicator.WrapPagerIndicator;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 疫苗接种和产检提醒列表
 */

public class VaccineAndCheckActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request parameters shared by every call: mode 0 fills it in onCreate, getTest clears and
     * refills it, and title taps add day, remind_id and token on top of whatever it already holds.
     * getDate sends its contents as they are at call time.
     */
    private Map<String, String> mMap;
    private ListView mLv;
    // 标题移动
    private MagicIndicator mMagicIndicator;
    /**
     * Reminder pages from the latest successful mode-0 response; both the pager adapter and the
     * title indicator index into it by position.
     */
    private ArrayList<GeneralCareBean.DataBean.ListBean> mGeneralCarelist;
    private ViewPager mViewPager;
    //  声明adapter
    private ExamplePagerAdapter mExamplePagerAdapter;
    /**
     * Screen mode from the "key" extra, also passed to getDate as the Message what code.
     */
    private int mKey;
    private WebView mWebView;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs on the UI thread and may touch views. what codes: 0 reminder pages, 1
     * checkup list, 2 vaccine list, 4 reminder detail.
     */
    private Handler mHandler = new Handler() {
        int positionT;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String obj = (String) msg.obj;

                    GeneralCareBean mGeneralCare = new Gson().fromJson((String) msg.obj, GeneralCareBean.class);
                    // Only status 200 is handled here; any other status leaves the screen
                    // unchanged without a toast.
                    if (mGeneralCare.getStatus() == 200) {
                        GeneralCareBean.DataBean mGeneralCareData = mGeneralCare.getData();
                        mGeneralCarelist = (ArrayList<GeneralCareBean.DataBean.ListBean>) mGeneralCareData.getList();
                        // Only the first successful response creates the adapter and picks the
                        // start page; later ones just replace mGeneralCarelist and rebuild the
                        // indicator.
                        if (mExamplePagerAdapter == null) {
                            mExamplePagerAdapter = new ExamplePagerAdapter(mGeneralCarelist, VaccineAndCheckActivity.this);
                            mViewPager = (ViewPager) findViewById(R.id.view_pager);
                            mViewPager.setAdapter(mExamplePagerAdapter);
                            // The server's day string is used directly as the page index: "3"
                            // opens the fourth page, and a non-numeric value throws
                            // NumberFormatException.
                            mViewPager.setCurrentItem(Integer.parseInt(mGeneralCareData.getDay()));
                        }
                        // Must run after mViewPager is assigned, because initMagicIndicator8
                        // attaches a page-change listener to it.
                        initMagicIndicator8();
                    }


                    break;
                case 1:
                    String sss = (String) msg.obj;
                    PhysicalBean mChacks = new Gson().fromJson(sss, PhysicalBean.class);
                    // Status 200 fills the list with adapter type 1; any other status shows the
                    // server's message as a toast.
                    switch (mChacks.getStatus()) {
                        case 200:
                            PhysicalBean.DataBean mChack = mChacks.getData();
                            List<PhysicalBean.DataBean.ListBean> mPhysicallist = mChack.getList();
                            HomePregnancy pregnancy1 = new HomePregnancy(1, VaccineAndCheckActivity.this, mPhysicallist);
                            mLv.setAdapter(pregnancy1);
                            mChack.getMonth();
                            break;
                        default:
                            Utils.showToast(VaccineAndCheckActivity.this, mChacks.getMessage());
                            break;
                    }


                    break;
                case 2:
                    HomePesticide mPregnancy = new Gson().fromJson((String) msg.obj, HomePesticide.class);
                    switch (mPregnancy.getStatus()) {
                        case 200:
                            HomePesticide.DataBean data = mPregnancy.getData();
                            List<HomePesticide.DataBean.ListBean> mPregnancylist = data.getList();
                            // The type-2 adapter takes the list first and the context last, the
                            // reverse of the type-1 call above.
                            HomePregnancy pregnancy = new HomePregnancy(mPregnancylist, 2, VaccineAndCheckActivity.this);
                            mLv.setAdapter(pregnancy);
                            data.getMonth();
                            break;
                        default:
                            Utils.showToast(VaccineAndCheckActivity.this, mPregnancy.getMessage());
                            break;
                    }
                    break;
                case 4:
                    GeneralCareBean careBean = new Gson().fromJson((String) msg.obj, GeneralCareBean.class);
                    // The detail body is parsed only for its status; on 200 mWebView is refreshed
                    // from the pager's primary page.
                    if (careBean.getStatus() == 200) {
                        mWebView = mExamplePagerAdapter.getPrimaryItem();
                    }
                    break;
            }
        }
    };


    //顶部标题移动
    private void initMagicIndicator8() {
        // Each call builds a new navigator and replaces the pager's page-change listener, so the
        // indicator always reflects the current mGeneralCarelist.
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator8);
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 before any pages have loaded, so the strip starts out empty.
                return mGeneralCarelist == null ? 0 : mGeneralCarelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mGeneralCarelist.get(index).getName());
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#e94220"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap moves the pager to that page, then requests its detail with
                        // what 4 using that page's day and remind_id.
                        mViewPager.setCurrentItem(index);
                        mWebView = mExamplePagerAdapter.getPrimaryItem();
                        GeneralCareBean.DataBean.ListBean listBean = mGeneralCarelist.get(index);
                        // Changes is_red only on the local bean; nothing in this method sends it
                        // to the server.
                        listBean.setIs_red("0");
                        mMap.put("day", listBean.getDay());
                        mMap.put("remind_id", listBean.getRemind_id());
                        mMap.put("token", SharedPrefsUtil.getValue(null, "token", ""));
                        getDate(4, "http://api.app-server.example/app/Home/remindDetail");

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#ebe4e3"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                               @Override
                                               public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                                   // Both offsets are zero only when a page has
                                                   // settled, and onPageSelected below is empty, so
                                                   // selection reaches the indicator from here.
                                                   if (positionOffsetPixels == 0 && positionOffset == 0) {
                                                       mMagicIndicator.onPageSelected(position);
                                                   }
                                                   mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                                               }

                                               @Override
                                               public void onPageSelected(int position) {
                                               }

                                               @Override
                                               public void onPageScrollStateChanged(int state) {
                                                   mMagicIndicator.onPageScrollStateChanged(state);
                                               }
                                           }
        );

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without the extra, key is 3, which matches no case below, so no request is sent and both
        // views keep their layout visibility.
        mKey = intent.getIntExtra("key", 3);
        mMap = new HashMap<>();
        setContentView(R.layout.activity_vaccine_check);
        //标题
        TextView mIncludeTextTv = (TextView) findViewById(R.id.include_text_tv);
        View view = findViewById(R.id.View);
        mLv = (ListView) findViewById(R.id.listView4);
        switch (mKey) {
            case 0:
                view.setVisibility(View.VISIBLE);
                mLv.setVisibility(View.GONE);
                mIncludeTextTv.setText(getIntent().getStringExtra("title"));
                // Mode 0 sends token, remind_id, date_sele, time and pregnant to the remind-list
                // endpoint.
                String token = SharedPrefsUtil.getValue(this, "token", "");
                mMap.put("token", token);
                String stringExtra = getIntent().getStringExtra("remind_id");
                mMap.put("remind_id", stringExtra);
                String date_sele = getIntent().getStringExtra("date_sele");
                mMap.put("date_sele", date_sele);
                // 获取当前用户状态
                int user_state = SharedPrefsUtil.getValue(this, "user_state", 3);
                switch (user_state) {
                    case 0://月经
                        try {
                            // If dateToStampDay throws ParseException, the trace is printed and
                            // "time" is not added, but the request still goes out.
                            mMap.put("time", Utils.dateToStampDay(SharedPrefsUtil.getValue(this, "user_yuejingshijian", "")));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1://预产期
                        try {
                            mMap.put("time", Utils.dateToStampDay(SharedPrefsUtil.getValue(this, "user_yuchanqi", "")));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2://宝宝
                        try {
                            mMap.put("time", Utils.dateToStampDay(SharedPrefsUtil.getValue(this, "user_babybirthday", "")));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                mMap.put("pregnant", user_state + "");
                getDate(mKey, "http://api.app-server.example/app/Home/remindListOne");
                break;
            case 1:
                view.setVisibility(View.GONE);
                mLv.setVisibility(View.VISIBLE);
                mIncludeTextTv.setText("产检列表");
                mLv.setDividerHeight(0);
                // getTest clears mMap first, so list modes send only uid, or pregnant plus time.
                getTest(mKey, "http://api.app-server.example/app/Home/remindListTwo");
                break;

            case 2:
                view.setVisibility(View.GONE);
                mLv.setVisibility(View.VISIBLE);
                mIncludeTextTv.setText("宝宝疫苗接种");
                mLv.setDividerHeight(0);
                getTest(mKey, "http://api.app-server.example/app/Home/remindListThree");
                break;
        }
        // 返回键
        findViewById(R.id.include_back_iv).setOnClickListener(this);
    }

    /**
     * integer is both the Message what code and the "pregnant" value. A stored uid means only uid
     * is sent. Otherwise "time" comes from the due date for 1 or the baby's birthday for 2, and
     * stays "" for 0, 3 or a parse failure.
     */
    private void getTest(int integer, String url) {
        if (mMap != null) {
            mMap.clear();
            String value = SharedPrefsUtil.getValue(null, "user_uid", "");
            if (!value.equals("")) {
                mMap.put("uid", value);
            } else {
                mMap.put("pregnant", integer + "");
                String time = "";
                switch (integer) {
                    case 0:
                        break;
                    case 1:
                        try {
                            time = Utils.dateToStampDay(SharedPrefsUtil.getValue(null, "user_yuchanqi", ""));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            time = Utils.dateToStampDay(SharedPrefsUtil.getValue(null, "user_babybirthday", ""));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        break;
                }
                mMap.put("time", time);
            }
            getDate(integer, url);
        }
    }

    /**
     * onError is empty, so a failed request leaves the screen as it was; onResponse hands the raw
     * body to mHandler with what set to integer, where parsing and view updates happen.
     */
    public void getDate(int integer, String url) {
        Utils.getDatas(this, url, mMap, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.obj = response;
                        message.what = integer;
                        mHandler.sendMessage(message);
                    }
                }

        )
        ;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any responses still queued in the handler so none are processed after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                VaccineAndCheckActivity.this.finish();
                break;
        }
    }
}
