/*
 * Shows reminder lists or a single reminder, depending on the mode number in mKey: mode 1 requests
 * the antenatal check list, mode 2 the baby vaccination list, and mode 0 one reminder built from
 * intent extras and stored user dates. onCreate picks the visible views and the request. getTest
 * or the mode 0 branch fills the shared mMap of POST parameters, and getDate sends it through
 * Utils.getDatas. Each reply body is posted to mHandler with the mode as msg.what. The handler
 * parses it with Gson into the matching bean and sets a HomePregnancy adapter on the list. A tab
 * strip built in initMagicIndicator8 sends detail requests whose replies arrive under code 4.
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

public class AntenatalActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Screen mode, and also the message code for replies: 0 is the single reminder view, 1 the
     * exam list, 2 the vaccination list.
     */
    private int mKey;
    /**
     * POST parameters shared by every request. getTest clears it before refilling, while the tab
     * click handler adds to it without clearing.
     */
    private Map<String, String> mMap;
    private ListView mLv;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private ExamplePagerAdapter mExamplePagerAdapter;
    /**
     * Tab data read by the indicator adapter; getCount treats null as zero tabs.
     */
    private ArrayList<GeneralCareBean.DataBean.ListBean> mGeneralCarelist;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Fixed at 1, so the switch below takes the exam-list branch, and the intent extras are
        // read only in branch 0.
        mKey = 1;
        mMap = new HashMap<>();
        setContentView(R.layout.activity_vaccine_check);
        TextView mIncludeTextTv = (TextView) findViewById(R.id.include_text_tv);
        View mView = findViewById(R.id.View);
        mLv = (ListView) findViewById(R.id.listView4);
        String token;
        int pregnant;
        // Branch 0 shows the single-reminder view and hides the list; branches 1 and 2 do the
        // reverse and load the list through getTest.
        switch (mKey) {
            case 0:
                mView.setVisibility(View.VISIBLE);
                mLv.setVisibility(View.GONE);
                mIncludeTextTv.setText(intent.getStringExtra("title"));
                token = SharedPrefsUtil.getValue(this, "token", "");
                mMap.put("token", token);
                String mRemind_id = intent.getStringExtra("remind_id");
                mMap.put("remind_id", intent.getStringExtra("remind_id"));
                mMap.put("date_sele", intent.getStringExtra("date_sele"));
                // user_state defaults to 3 when unset, which matches no case below, so then no
                // time parameter is added.
                pregnant = SharedPrefsUtil.getValue(this, "user_state", 3);
                // The value sent as time depends on the state. State 1 reads user_yuchanqi, 0
                // reads user_yuejingshijian and 2 reads user_babybirthday, and each is converted
                // by Utils.dateToStampDay.
                switch (pregnant) {
                    case 1:
                        try {
                            String time1 = SharedPrefsUtil.getValue(this, "user_yuchanqi", "");
                            String time2 = Utils.dateToStampDay(time1);
                            mMap.put("time", time2);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 0:
                        try {
                            String time1 = SharedPrefsUtil.getValue(this, "user_yuejingshijian", "");
                            String time2 = Utils.dateToStampDay(time1);
                            mMap.put("time", time2);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            String user_babybirthday = SharedPrefsUtil.getValue(this, "user_babybirthday", "");
                            String time2 = Utils.dateToStampDay(user_babybirthday);
                            mMap.put("time", time2);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // The state is sent as a decimal string, so 1 becomes "1".
                mMap.put("pregnant", pregnant + "");
                getDate(mKey, "http://api.bmqapp.com/app/Home/remindListOne");
                break;
            case 1:
                mView.setVisibility(View.GONE);
                mLv.setVisibility(View.VISIBLE);
                mIncludeTextTv.setText("产检列表");
                // A zero divider height removes the ListView's default separator lines between
                // rows.
                mLv.setDividerHeight(0);
                getTest(mKey, "http://api.bmqapp.com/app/Home/remindListTwo");
                break;
            case 2:
                mView.setVisibility(View.GONE);
                mLv.setVisibility(View.VISIBLE);
                mIncludeTextTv.setText("宝宝疫苗接种");
                mLv.setDividerHeight(0);
                getTest(mKey, "http://api.bmqapp.com/app/Home/remindListThree");
                break;
        }
        findViewById(R.id.include_back_iv).setOnClickListener(this);
    }

    /**
     * Created with the default constructor while the activity is built on the main thread, so this
     * code and its view updates run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the code passed to getDate. Code 1 parses PhysicalBean and code 2
            // parses HomePesticide; both feed HomePregnancy, but with different constructor
            // argument orders.
            switch (msg.what) {
                case 1:
                    String sss = (String) msg.obj;
                    PhysicalBean mChacks = new Gson().fromJson(sss, PhysicalBean.class);
                    // Only status 200 fills the list; any other status shows the server message as
                    // a toast.
                    switch (mChacks.getStatus()) {
                        case 200:
                            PhysicalBean.DataBean mChack = mChacks.getData();
                            List<PhysicalBean.DataBean.ListBean> mPhysicallist = mChack.getList();
                            HomePregnancy pregnancy = new HomePregnancy(1, AntenatalActivity.this, mPhysicallist);
                            mLv.setAdapter(pregnancy);
                            String month = mChack.getMonth();
                            break;
                        default:
                            Utils.showToast(AntenatalActivity.this, mChacks.getMessage());
                            break;
                    }
                    break;
                case 2:
                    String s = (String) msg.obj;
                    HomePesticide mPregnancy = new Gson().fromJson(s, HomePesticide.class);
                    // Same handling as code 1: status 200 replaces the list adapter, and any other
                    // status shows a toast.
                    switch (mPregnancy.getStatus()) {
                        case 200:
                            HomePesticide.DataBean data = mPregnancy.getData();
                            List<HomePesticide.DataBean.ListBean> mPregnancylist = data.getList();
                            HomePregnancy pregnancy = new HomePregnancy(mPregnancylist, 2, AntenatalActivity.this);
                            mLv.setAdapter(pregnancy);
                            String month = data.getMonth();

                            break;
                        default:
                            Utils.showToast(AntenatalActivity.this, mPregnancy.getMessage());
                            break;
                    }
                    break;
                case 4:
                    String s1 = (String) msg.obj;
                    GeneralCareBean careBean = new Gson().fromJson(s1, GeneralCareBean.class);
                    // A detail reply with status 200 refreshes mWebView from the pager's current
                    // page; any other status is ignored silently.
                    if (careBean.getStatus() == 200) {
                        mWebView = mExamplePagerAdapter.getPrimaryItem();
                    }
                    break;
            }
        }
    };

    /**
     * Builds a tab strip over mViewPager from mGeneralCarelist. It reads mViewPager, so that field
     * must be set before this runs.
     */
    private void initMagicIndicator8() {
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator8);
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // A pivot of 0.5 scrolls the selected tab toward the middle of the strip.
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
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
                        // A tap switches the page and marks the item read by setting is_red to
                        // "0". It then requests the item's detail with day, remind_id and token,
                        // and the reply arrives as code 4.
                        mViewPager.setCurrentItem(index);
                        mWebView = mExamplePagerAdapter.getPrimaryItem();
                        GeneralCareBean.DataBean.ListBean bean = mGeneralCarelist.get(index);
                        bean.setIs_red("0");
                        mMap.put("day", bean.getDay());
                        mMap.put("remind_id", bean.getRemind_id());
                        mMap.put("token", SharedPrefsUtil.getValue(null, "token", ""));
                        getDate(4, "http://api.bmqapp.com/app/Home/remindDetail");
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
        // Passes pager scroll events to the indicator. The selection is reported from
        // onPageScrolled once both offsets are 0, when the page has come to rest on a position, so
        // onPageSelected stays empty.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffsetPixels == 0 && positionOffset == 0.0f) {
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
        });
    }

    /**
     * Rebuilds the list parameters from scratch. A stored user_uid is sent on its own; without
     * one, the key is sent as pregnant together with a date stamp as time.
     */
    private void getTest(final int key, String url) {
        if (mMap != null) {
            mMap.clear();
            String time1 = "";
            String uid = SharedPrefsUtil.getValue(null, "user_uid", "");
            if (!uid.equals("")) {
                mMap.put("uid", uid);
            } else {
                mMap.put("pregnant", key + "");
                // Key 1 stamps user_yuchanqi and key 2 stamps user_babybirthday. Any other key, or
                // a parse failure, sends time as an empty string.
                switch (key) {
                    case 1:
                        try {
                            time1 = Utils.dateToStampDay(SharedPrefsUtil.getValue(null, "user_yuchanqi", ""));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            time1 = Utils.dateToStampDay(SharedPrefsUtil.getValue(null, "user_babybirthday", ""));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                mMap.put("time", time1);
            }
            getDate(key, url);
        }
    }

    /**
     * Entry point shared by every request. It posts mMap as it stands at the time of the call and
     * tags the reply with what, so handleMessage can choose the parser.
     */
    public void getDate(final int what, String url) {
        Utils.getDatas(this, url, mMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure only shows a toast. Nothing is posted to the handler, so the list
                // keeps what it showed before.
                Utils.showToast(AntenatalActivity.this, "网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                // The callback passes the raw body to mHandler instead of touching views itself.
                Message message = new Message();
                message.obj = response;
                message.what = what;
                mHandler.sendMessage(message);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued reply messages so handleMessage does not update views of a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
        }

    }
}
