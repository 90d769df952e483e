/*
 * Shows a swipeable, tabbed pager with one page per food entry from the launching intent, and
 * fetches the summary, a recommendation grid and a banner image for the page in view. onCreate
 * first starts the image request and builds the pager adapter. initView then reads the intent
 * extras, inflates one page view per entry, attaches the adapter and the tabs, and loads the first
 * page when starting at index 0. Selecting a page binds that page's widgets into the shared fields
 * and requests its detail again, so the fields refer to whichever page was bound last. Network
 * responses are applied on the UI thread.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.directbradcast.DirectBroadcastActivity;
import com.peltebex.baomaquan.adapter.SolidRecommendAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.FoodListBean;
import com.peltebex.baomaquan.bean.SolidFoodDetailBean;
import com.peltebex.baomaquan.bean.SolidFoodImgBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.CustomGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 宝宝辅食大全(GridView Item点击后的详情)
 */
public class SolidFoodDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.include_text_tv)
    TextView include_text_tv;

    @InjectView(R.id.viewpager_solid_food_detail)
    ViewPager viewpager_solid_food_detail;

    @InjectView(R.id.tab_solid_food_detail)
    TabLayout tab_solid_food_detail;

    private PagerAdapter adapter;
    private List<FoodListBean.SolidFoodGridViewBean> data;
    private String type;
    private int position = 0;
    private ArrayList<View> pageview;
    private TextView tv_solid_food_detail_title;
    private TextView tv_solid_food_detail_content;
    private ImageView iv_solid_food_detail_rect;
    private TextView tv_look_all;
    private ScrollView scroll_solid_food_detail;
    private CustomGridView grid_more_hot;
    private SolidRecommendAdapter recommendAdapter;
    private List<SolidFoodDetailBean.FoodRecommend> recommendList;
    private SolidFoodDetailBean.FoodDetail allData;
    private String imgUrl;
    private String imgId;
    private Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solid_food_detail);
        ButterKnife.inject(this);
        // Starting this before the views exist works because the response only stores imgUrl and
        // imgId. The image is drawn later, in getDataSuccess.
        getFoodImg();
        // The adapter must exist before initView attaches it. Its getCount reads pageview, which
        // initView fills before calling setAdapter.
        initPageAdapter();
        initView();
        // This runs after initView has read position. With a nonzero position, for example 3, the
        // jump from page 0 fires onPageSelected(3), which binds page 3 and requests its detail.
        // Position 0 fires no event, which is why initView handles that case itself.
        viewpager_solid_food_detail.setCurrentItem(position);
    }

    /**
     * 初始化标头
     */
    private void initView() {
        // The extra must be an ArrayList for this cast. If it is missing, data is null and the
        // check below ends the screen.
        data = (ArrayList<FoodListBean.SolidFoodGridViewBean>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getStringExtra("type");

        // On a null or empty list the activity finishes before the adapter is attached or any
        // detail request is sent.
        if (data == null || data.size()==0) {
            Utils.showToast(this, "获取数据失败");
            finish();
            return;
        }

        include_text_tv.setText("宝宝辅食大全");

        //数据加载到标头
        pageview = new ArrayList<View>();
        // One page view is inflated per entry. Only page 0 is bound now, and only when starting at
        // position 0. Every other page is bound when it is selected.
        for (int i = 0; i < data.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_solid_food_detail, null);
            //第一个Item设置
            if (position == 0 && i == 0) {
                initPagerView(view);
            }
            pageview.add(view);
        }
        // pageview is complete at this point, so getCount returns data.size().
        viewpager_solid_food_detail.setAdapter(adapter);
        //设置模 mode：MODE_FIXED(不可以滑动) MODE_SCROLLABLE(可滑动)
        tab_solid_food_detail.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tabs are built from getPageTitle, so each tab shows its entry's cycle name.
        tab_solid_food_detail.setupWithViewPager(viewpager_solid_food_detail);
        viewpager_solid_food_detail.addOnPageChangeListener(new MyOnPageChangeListener());
        // Starting at 0 gives no page-selected event, so the first detail request has to be made
        // here.
        if (position == 0) {
            getFoodDetail();
        }

    }

    /**
     * 初始化Item布局设置数据
     */
    private void initPagerView(View v) {
        // Each call points the shared widget fields at the views inside v. It also gives the grid
        // a new empty recommendation adapter, which stays empty until the next detail response
        // fills it.
        tv_solid_food_detail_title = (TextView) v.findViewById(R.id.tv_solid_food_detail_title);
        tv_solid_food_detail_content = (TextView) v.findViewById(R.id.tv_solid_food_detail_content);
        iv_solid_food_detail_rect = (ImageView) v.findViewById(R.id.iv_solid_food_detail_rect);
        tv_look_all = (TextView) v.findViewById(R.id.tv_look_all);
        scroll_solid_food_detail = (ScrollView) v.findViewById(R.id.scroll_solid_food_detail);
        grid_more_hot = (CustomGridView) v.findViewById(R.id.grid_more_hot);
        recommendAdapter = new SolidRecommendAdapter(this);
        grid_more_hot.setAdapter(recommendAdapter);

        // Both listeners go to this activity's onClick, which tells them apart by view id.
        tv_look_all.setOnClickListener(this);
        iv_solid_food_detail_rect.setOnClickListener(this);

        //分类处理去掉查看全部
        if (type.equals("2")) {
            // type comes straight from the intent extra and must be non-null, since equals is
            // called on it. Types "2" and "3" hide the look-all link.
            tv_look_all.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            tv_look_all.setVisibility(View.GONE);
        }
        // A grid tap opens the recipe page for the tapped recommendation. The inner position is
        // the grid row, not the page index, and it indexes recommendList, the list stored by the
        // last non-empty getDataSuccess.
        grid_more_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(SolidFoodDetailActivity.this, FoodWebViewActivity.class);
                // The page URL and the share URL both embed the recommendation id. The share URL
                // also adds a /type/1 segment.
                i.putExtra("url", "http://api.babyfood.example/app/FriendsHtml/fooDetails/eat_id/" + recommendList.get(position).getId() + "/fooDetails.html");
                i.putExtra("type", 1);
                i.putExtra("shareUrl", "http://api.babyfood.example/app/FriendsHtml/fooDetails/eat_id/" + recommendList.get(position).getId() + "/type/1/fooDetails.html");
                i.putExtra("imgUrl",recommendList.get(position).getImg());
                i.putExtra("id", recommendList.get(position).getId());
                i.putExtra("title", recommendList.get(position).getFood_name());
                i.putExtra("description", recommendList.get(position).getFood_details());
                startActivity(i);
            }
        });
    }

    @Override
    @OnClick({R.id.include_back_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is wired by the generated injector. The other two cases reach here
            // through the listeners set in initPagerView.
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.tv_look_all:
                i = new Intent(this, FoodWebViewActivity.class);
                // Uses the selected entry's id. Title and description come from the last detail
                // response held in allData, and are left out while no detail has arrived.
                i.putExtra("url", "http://api.babyfood.example/app/FriendsHtml/foodClassDetail/food_id/" + data.get(position).getId() + "/foodClassDetail.html");
                i.putExtra("type",1);
                i.putExtra("shareUrl","http://api.babyfood.example/app/FriendsHtml/foodClassDetail/food_id/" + data.get(position).getId() + "/type/1/foodClassDetail.html");
                if (allData != null) {
                    i.putExtra("title",allData.getTitle());
                    i.putExtra("description",allData.getSummary());
                }
                startActivity(i);
                break;
            case R.id.iv_solid_food_detail_rect:
                // imgId stays null until the getFoodImg response has arrived with status 200.
                i = new Intent(this, DirectBroadcastActivity.class);
                i.putExtra("imgId", imgId);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化PagerAdapter
     */
    private void initPageAdapter() {
        // The pages are the prebuilt views in pageview and are never recreated, so anything set on
        // a view survives swiping away and back. instantiateItem adds the view and returns it as
        // its own key, which isViewFromObject matches by identity. destroyItem only detaches the
        // view.
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageview.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pageview.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pageview.get(position));
                return pageview.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // data and pageview are both built from the same list in initView, so each index
                // here has a title.
                return data.get(position).getCycle_name();
            }
        };
    }


    /**
     * Only page selection is handled. Scroll progress and scroll state are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The outer position is written before getFoodDetail runs, because the request and the
            // look-all link both read it to pick the entry. The outer name has to be qualified,
            // since the parameter shadows it.
            View view = pageview.get(position);
            SolidFoodDetailActivity.this.position = position;
            initPagerView(view);
            //网络获取数据
            getFoodDetail();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 获取数据
     */
    private void getFoodDetail() {
        // Posts type and the selected entry's id. Errors are ignored, so a failed request leaves
        // the page showing whatever it had.
        OkHttpUtils
                .post()
                .url("http://api.babyfood.example/app/Gadget/foodClassDetails")
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("type", type)
                .addParams("food_id", data.get(position).getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // The parsing and the view updates run on the UI thread, because widgets
                        // may only be touched there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SolidFoodDetailBean solidFoodDetailBean = new Gson().fromJson(response, SolidFoodDetailBean.class);
                                if (solidFoodDetailBean != null) {
                                    // Status 200 applies the detail. Status -1 clears the stored
                                    // preferences and sends the user to login, finishing this
                                    // screen. Any other status shows the server's message.
                                    if (solidFoodDetailBean.getStatus() == 200) {
                                        //获取数据成功
                                        getDataSuccess(solidFoodDetailBean.getData());
                                    } else if (solidFoodDetailBean.getStatus() == -1) {
                                        //清空数据返回到登录页
                                        SharedPrefsUtil.setClean(SolidFoodDetailActivity.this);
                                        Intent i = new Intent(SolidFoodDetailActivity.this, LoginActivity.class);
                                        startActivity(i);
                                        finish();
                                    } else {
                                        Utils.showToast(SolidFoodDetailActivity.this, solidFoodDetailBean.getMessage());
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 获取图片
     */
    private void getFoodImg() {
        // The request has no per-page parameters, so one image is shared by all pages.
        OkHttpUtils
                .post()
                .url("http://api.babyfood.example/app/Gadget/foodImg")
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
                                SolidFoodImgBean solidFoodImgBean = new Gson().fromJson(response, SolidFoodImgBean.class);
                                // A non-200 status is dropped silently here. Only a null parse
                                // result shows a toast with the raw response.
                                if (solidFoodImgBean != null) {
                                    if (solidFoodImgBean.getStatus() == 200) {
                                        //获取数据成功
                                        if (solidFoodImgBean.getData() != null) {
                                            imgUrl = solidFoodImgBean.getData().getImg();
                                            imgId = solidFoodImgBean.getData().getId();
                                        }
                                    }
                                } else {
                                    Utils.showToast(SolidFoodDetailActivity.this, response);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 获取数据成功回调
     */
    private void getDataSuccess(SolidFoodDetailBean.FoodDetail data) {
        // allData is kept for the look-all link, which adds its title and summary as extras.
        allData = data;
        //处理数据
        tv_solid_food_detail_title.setText(data.getTitle());
        tv_solid_food_detail_content.setText(data.getSummary());
        // An empty or missing list keeps recommendList from the previous page. The grid's adapter
        // is still the empty one from initPagerView, so the grid shows no rows to tap.
        if (data.getGroom_food() != null && data.getGroom_food().size() > 0) {
            recommendList = data.getGroom_food();
            recommendAdapter.setDataAndRefresh(data.getGroom_food());
        }
        // The image is loaded only if getFoodImg has already finished and the screen still
        // exists (Glide refuses a destroyed activity). A later image response does not trigger a
        // load.
        if (!TextUtils.isEmpty(imgUrl) && !isDestroyed()) {
            Glide.with(this).load(imgUrl).into(iv_solid_food_detail_rect);
        }
    }

}
