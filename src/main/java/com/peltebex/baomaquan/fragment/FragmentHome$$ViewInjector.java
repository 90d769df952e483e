/*
 * Looks up the views the FragmentHome screen needs inside an inflated layout, stores each one in a
 * field of the fragment, and attaches click handling to some of them. reset later clears those
 * fields again. inject works top to bottom through the finder, which throws when an id is missing,
 * so the whole layout must be present before it is called. Every click binding forwards to the
 * single target.onClick, which must tell the views apart by the View it receives. reset nulls
 * exactly the fields that inject fills, in the same order, so the two lists must be edited
 * together.
 */
package com.peltebex.baomaquan.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;
import com.peltebex.baomaquan.view.MyScrollView;
import com.peltebex.baomaquan.view.VerticalTextView;

/**
 * Holds only static methods and no state. The fragment instance passed in carries all results, so
 * one class serves every FragmentHome.
 */
public class FragmentHome$$ViewInjector {
    /**
     * target is final so the anonymous listeners below can capture it. Each listener keeps a
     * reference to the fragment for as long as its view holds that listener. source is whatever
     * the finder knows how to search, such as a View or an Activity, and the finder, not this
     * method, decides how lookup by id is done.
     */
    public static void inject(ButterKnife.Finder finder, final FragmentHome target, Object source) {
        // One local is reused for each lookup. Its value only matters between a lookup and the
        // cast or setOnClickListener that follows it.
        View view;
        // findRequiredView throws instead of returning null when the id is absent, and it puts the
        // quoted description in its message. A layout without home_tv_upload therefore stops
        // injection here and leaves every later field unset.
        view = finder.findRequiredView(source, R.id.home_tv_upload, "field 'mHomeUpLoad'");
        target.mHomeUpLoad = (TextView) view;
        //下拉刷新控件
        view = finder.findRequiredView(source, R.id.home_swiperefresh, "field 'mSwiperefresh'");
        // The cast is plain Java. If the layout declares another widget class under this id, a
        // ClassCastException is thrown at this point rather than when the field is first used.
        target.mSwiperefresh = (SwipeRefreshLayout) view;

        // The description names both the field and the method because this view is stored and also
        // given a click listener. A missing id therefore breaks both bindings at once.
        view = finder.findRequiredView(source, R.id.home_searchTop_calendar, "field 'homeSearchTopCalendar' and method 'onClick'");
        // The field is typed as plain View, so any widget class in the layout is accepted here
        // without a cast.
        target.homeSearchTopCalendar = view;
        // DebouncingOnClickListener drops clicks that arrive before the re-enable it posts after
        // handling a click, so rapid repeat taps are filtered before they reach onClick.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        // The clicked view is passed through unchanged. onClick receives the same
                        // object as homeSearchTopCalendar and has to branch on its id.
                        target.onClick(p0);
                    }
                });
        // MyScrollView is a project class, so the layout must use it or a subclass under
        // home_scrollView, not a plain ScrollView.
        view = finder.findRequiredView(source, R.id.home_scrollView, "field 'mScrollView'");
        target.mScrollView = (MyScrollView) view;
        // Stored as plain View, so code that needs widget-specific methods must cast it itself. It
        // also gets the shared click forwarding.
        view = finder.findRequiredView(source, R.id.home_include3_item_search_et, "field 'mSearchEt2' and method 'onClick'");
        target.mSearchEt2 = view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // mLv3 gets only the RecyclerView instance. Nothing here sets an adapter or layout
        // manager.
        view = finder.findRequiredView(source, R.id.home_include3_lv, "field 'mLv3'");
        target.mLv3 = (RecyclerView) view;
        // The field is typed RelativeLayout and also receives the listener. A click anywhere
        // inside the container that no child consumes arrives at onClick with this layout as the
        // view.
        view = finder.findRequiredView(source, R.id.home_include3_rl, "field 'mHome_include3_rl' and method 'onClick'");
        target.mHome_include3_rl = (RelativeLayout) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The three views from here are stored without listeners, so any click behavior on them
        // has to be set by the fragment itself.
        view = finder.findRequiredView(source, R.id.home_include3_tv_gengduo, "field 'mHomeInclude3gengduo'");
        target.mHomeInclude3gengduo = (TextView) view;
        view = finder.findRequiredView(source, R.id.home_include3_iv_up, "field 'mHomeInclude3IvUp'");
        target.mHomeInclude3IvUp = (ImageView) view;
        view = finder.findRequiredView(source, R.id.home_include3_iv_down, "field 'mHomeInclude3IvDown'");
        target.mHomeInclude3IvDown = (ImageView) view;

        // MyQuestionsSituationLv is a project class, so the cast succeeds only if the layout uses
        // that class or a subclass under id_stickynavlayout_list.
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_list, "field 'mLv'");
        target.mLv = (MyQuestionsSituationLv) view;
        //关注热闹
        view = finder.findRequiredView(source, R.id.care_home, "field 'care'");
        // Kept as a plain View field without a listener, and the same holds for view_Video below.
        target.care = view;

        //视频
        view = finder.findRequiredView(source, R.id.home_include4_video, "field 'view_Video'");
        target.view_Video = view;

        // Cast to TextView, so the layout must hold a TextView or subclass under this id. It also
        // gets the shared click forwarding.
        view = finder.findRequiredView(source, R.id.home_include_expert_more_iv, "field 'mHomeIncludeExpertMoreIv' and method 'onClick'");
        target.mHomeIncludeExpertMoreIv = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });

        // The ViewPager is both stored and given the shared listener. No adapter or page-change
        // listener is attached here.
        view = finder.findRequiredView(source, R.id.home_include_expert_vp, "field 'mHomeIncludeExpertVp' and method 'onClick'");
        target.mHomeIncludeExpertVp = (ViewPager) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });

        // The RadioGroup is only stored. No check-change listener is attached here, so selection
        // handling is left to the fragment.
        view = finder.findRequiredView(source, R.id.home_include_expert_rg, "field 'mHomeIncludeExpertRg'");
        target.mHomeIncludeExpertRg = (RadioGroup) view;

        // The home_include4 views from here down to mHomeInclude4TextView26 are plain lookups with
        // casts and no listeners.
        view = finder.findRequiredView(source, R.id.home_include4_textView20, "field 'mHomeInclude4TextView20'");
        target.mHomeInclude4TextView20 = (TextView) view;
        view = finder.findRequiredView(source, R.id.home_include4_textView21, "field 'mHomeInclude4TextView21'");
        target.mHomeInclude4TextView21 = (TextView) view;
        view = finder.findRequiredView(source, R.id.home_include4_textView22, "field 'mHomeInclude4TextView22'");
        target.mHomeInclude4TextView22 = (TextView) view;
        // SimpleDraweeView is Fresco's image view, so a plain ImageView under this id would fail
        // the cast.
        view = finder.findRequiredView(source, R.id.home_include4_my_image_view, "field 'mHomeInclude4MyImageView'");
        target.mHomeInclude4MyImageView = (SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.home_include4_imageView23, "field 'mHomeInclude4ImageView23'");
        target.mHomeInclude4ImageView23 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.home_include4_textView24, "field 'mHomeInclude4TextView24'");
        target.mHomeInclude4TextView24 = (TextView) view;
        view = finder.findRequiredView(source, R.id.home_include4_view, "field 'mHomeInclude4View'");
        target.mHomeInclude4View = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.home_include4_textView25, "field 'mHomeInclude4TextView25'");
        target.mHomeInclude4TextView25 = (TextView) view;
        view = finder.findRequiredView(source, R.id.home_include4_textView26, "field 'mHomeInclude4TextView26'");
        target.mHomeInclude4TextView26 = (TextView) view;
        // mHomeViewVideo and view_Video use separate ids, home_view_Video and home_include4_video.
        // Only this one forwards clicks.
        view = finder.findRequiredView(source, R.id.home_view_Video, "field 'mHomeViewVideo' and method 'onClick'");
        target.mHomeViewVideo = (LinearLayout) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Lookup and cast are written as one statement without the shared local. The behavior,
        // including throwing on a missing id, is the same as the two-step form.
        target.homeDetailQuizIv = (ImageView) finder.findRequiredView(source, R.id.home_detail_quiz_iv, "field 'homeDetailQuizIv'");
        view = finder.findRequiredView(source, R.id.layout_home, "field 'layout_home'");
        target.layout_home = view;

        //知得卖网格
        view = finder.findRequiredView(source, R.id.gridview_home_zhidemai, "field 'gridview_home_zhidemai'");
        // Only the GridView itself is bound. Neither its adapter nor any item-click handling is
        // attached here.
        target.gridview_home_zhidemai = (GridView) view;
        // iv_home_search is stored as plain View and forwards clicks like the other listeners.
        view = finder.findRequiredView(source, R.id.iv_home_search, "field 'iv_home_search' and method 'onClick'");
        target.iv_home_search = view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // red_dot_sign and red_dot_message are bound without listeners. Taps on them reach onClick
        // only if a clickable ancestor bound here handles them.
        target.red_dot_sign = (ImageView) finder.findRequiredView(source, R.id.red_dot_sign, "field 'red_dot_sign'");
        view = finder.findRequiredView(source, R.id.home_message, "field 'home_message' and method 'onClick'");
        target.home_message = view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.red_dot_message = (ImageView) finder.findRequiredView(source, R.id.red_dot_message, "field 'red_dot_message'");
        view = finder.findRequiredView(source, R.id.rl_yu_er_tixing, "field 'rl_yu_er_tixing'");
        target.rl_yu_er_tixing = view;
        // VerticalTextView is a project class, and the cast requires that class or a subclass in
        // the layout.
        target.tv_home_vertical = (VerticalTextView) finder.findRequiredView(source, R.id.tv_home_vertical, "field 'tv_home_vertical'");
        view = finder.findRequiredView(source, R.id.tv_default_content, "field 'tv_default_content'");
        target.tv_default_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.home_include2_lv, "field 'mHomeInclude2Lv'");
        target.mHomeInclude2Lv = (RecyclerView) view;
        // homeGift is cast to ImageView and forwards clicks. As with every listener here, onClick
        // gets the ImageView itself.
        view = finder.findRequiredView(source, R.id.home_gift, "field 'homeGift' and method 'onClick'");
        target.homeGift = (ImageView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The field mHomeDefault is bound to the id home_default2. The description string follows
        // the field, not the id, so error messages mention mHomeDefault.
        view = finder.findRequiredView(source, R.id.home_default2, "field 'mHomeDefault'");
        target.mHomeDefault = (RelativeLayout) view;


        view = finder.findRequiredView(source, R.id.iv_11_title, "field 'iv_11_title'");
        target.iv_11_title = (ImageView) view;
        // home_user is a SimpleDraweeView that is also clickable, so the onClick branch for it
        // receives a Fresco view.
        view = finder.findRequiredView(source, R.id.home_user, "field 'home_user' and method 'onClick'");
        target.home_user = (SimpleDraweeView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // iv_top_left and iv_top_right use separate listener instances that behave identically.
        // Only the id of p0 distinguishes them in onClick.
        view = finder.findRequiredView(source, R.id.iv_top_left, "field 'iv_top_left' and method 'onClick'");
        target.iv_top_left = (ImageView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_top_right, "field 'iv_top_right' and method 'onClick'");
        target.iv_top_right = (ImageView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Bound without a listener, using the single-statement form.
        target.iv_huaiyunzhong_photo = (ImageView) finder.findRequiredView(source, R.id.iv_huaiyunzhong_photo, "field 'iv_huaiyunzhong_photo'");
        view = finder.findRequiredView(source, R.id.iv_home_img, "field 'iv_home_img'");
        target.iv_home_img = (SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.tv_top_day, "field 'tv_top_day'");
        target.tv_top_day = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_top_state_content, "field 'tv_top_state_content'");
        target.tv_top_state_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_top_weight, "field 'tv_top_weight'");
        target.tv_top_weight = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_top_content, "field 'tv_top_content'");
        target.tv_top_content = (TextView) view;
        // viewpager_top is a different ViewPager from mHomeIncludeExpertVp and gets no listener.
        view = finder.findRequiredView(source, R.id.viewpager_top, "field 'viewpager_top'");
        target.viewpager_top = (ViewPager) view;
        // The cast is to ImageView, so the layout must hold an ImageView or subclass under
        // tv_top_back_today.
        view = finder.findRequiredView(source, R.id.tv_top_back_today, "field 'tv_top_back_today' and method 'onClick'");
        target.tv_top_back_today = (ImageView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // btn_top_state is stored as plain View and gets clicks. tv_top_state, bound next, is a
        // TextView with no listener.
        view = finder.findRequiredView(source, R.id.btn_top_state, "field 'btn_top_state' and method 'onClick'");
        target.btn_top_state = view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.tv_top_state = (TextView) finder.findRequiredView(source, R.id.tv_top_state, "field 'tv_top_state'");
        view = finder.findRequiredView(source, R.id.iv_baby_outside, "field 'iv_baby_outside'");
        target.iv_baby_outside = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_top_obbs, "field 'tv_top_obbs'");
        target.tv_top_obbs = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_top_low, "field 'tv_top_low'");
        target.tv_top_low = (TextView) view;
        // btn_upload_img is a plain View with the shared listener.
        view = finder.findRequiredView(source, R.id.btn_upload_img, "field 'btn_upload_img' and method 'onClick'");
        target.btn_upload_img = view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // ll_huaiyunzhong, ll_yichusheng and ll_beiyun are kept as plain View, so the fragment can
        // change their visibility without knowing their container class.
        view = finder.findRequiredView(source, R.id.ll_huaiyunzhong, "field 'll_huaiyunzhong'");
        target.ll_huaiyunzhong = view;
        view = finder.findRequiredView(source, R.id.ll_yichusheng, "field 'll_yichusheng'");
        target.ll_yichusheng = view;
        view = finder.findRequiredView(source, R.id.ll_beiyun, "field 'll_beiyun'");
        target.ll_beiyun = view;
        target.tv_beiyun_time = (TextView) finder.findRequiredView(source, R.id.tv_beiyun_time, "field 'tv_beiyun_time'");
        view = finder.findRequiredView(source, R.id.tv_beiyun_content, "field 'tv_beiyun_content'");
        target.tv_beiyun_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_yichusheng_time, "field 'tv_yichusheng_time'");
        target.tv_yichusheng_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_yichusheng_weight, "field 'tv_yichusheng_weight'");
        target.tv_yichusheng_weight = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_yichusheng_high, "field 'tv_yichusheng_high'");
        target.tv_yichusheng_high = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_top_high, "field 'tv_top_high'");
        target.tv_top_high = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_yichusheng_camera, "field 'iv_yichusheng_camera'");
        target.iv_yichusheng_camera = (ImageView) view;
        // The four views from home_top_eat to home_top_Bmode_food are TextViews that each forward
        // clicks. They share onClick with every other listener here.
        view = finder.findRequiredView(source, R.id.home_top_eat, "field 'mHomeTopEat' and method 'onClick'");
        target.mHomeTopEat = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.home_top_weight, "field 'mHomeTopWeight' and method 'onClick'");
        target.mHomeTopWeight = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.home_top_cj_ym, "field 'mHomeTopCjYm' and method 'onClick'");
        target.mHomeTopCjYm = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.home_top_Bmode_food, "field 'mHomeTopBmodeFood' and method 'onClick'");
        target.mHomeTopBmodeFood = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // mHomeTopXgj is only stored, with no listener.
        view = finder.findRequiredView(source, R.id.home_top_xgj, "field 'mHomeTopXgj'");
        target.mHomeTopXgj = (LinearLayout) view;

        // From here on, views are looked up only to attach listeners. No field keeps them, so
        // reset has nothing to clear for them, but they must still exist in the layout or the
        // lookup throws.
        finder.findRequiredView(source, R.id.home_searchTop_Edit, "method 'onClick'").setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Like the other click-only views, this one can be recognised later only by the id that
        // onClick sees.
        finder.findRequiredView(source, R.id.home_include4_play_tv, "method 'onClick'").setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        finder.findRequiredView(source, R.id.home_include4_video_rl, "method 'onClick'").setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        finder.findRequiredView(source, R.id.home_include4_more_tv, "method 'onClick'").setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        finder.findRequiredView(source, R.id.home_include2_item_more_tv, "method 'onClick'").setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // home_bt_load is required too. Removing it from the layout makes inject fail even though
        // no field refers to it.
        finder.findRequiredView(source, R.id.home_bt_load, "method 'onClick'").setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // home_top_today is the last lookup. A failure anywhere earlier means this listener is
        // never attached.
        finder.findRequiredView(source, R.id.home_top_today, "method 'onClick'").setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Sets every field filled by inject back to null, in the same order. The listeners stay on the
     * views and still hold target, so a click delivered after reset reaches onClick while these
     * fields are null.
     */
    public static void reset(FragmentHome target) {
        // Nothing here touches the views themselves. Only the fragment's references are dropped,
        // which lets the view tree be collected once nothing else holds it.
        target.mHomeUpLoad = null;
        target.mSwiperefresh = null;
        target.homeSearchTopCalendar = null;
        target.mScrollView = null;
        target.mSearchEt2 = null;
        target.mLv3 = null;
        target.mHome_include3_rl = null;
        target.mHomeInclude3gengduo = null;
        target.mHomeInclude3IvUp = null;
        target.mHomeInclude3IvDown = null;
        // Each assignment is independent, so the order has no effect. Keeping it parallel to
        // inject makes a missing line visible by comparison.
        target.mLv = null;
        target.care = null;
        target.view_Video = null;
        target.mHomeIncludeExpertMoreIv = null;
        target.mHomeIncludeExpertVp = null;
        target.mHomeIncludeExpertRg = null;
        target.mHomeInclude4TextView20 = null;
        target.mHomeInclude4TextView21 = null;
        target.mHomeInclude4TextView22 = null;
        target.mHomeInclude4MyImageView = null;
        target.mHomeInclude4ImageView23 = null;
        target.mHomeInclude4TextView24 = null;
        target.mHomeInclude4View = null;
        target.mHomeInclude4TextView25 = null;
        target.mHomeInclude4TextView26 = null;
        target.mHomeViewVideo = null;
        target.homeDetailQuizIv = null;
        target.layout_home = null;
        target.gridview_home_zhidemai = null;
        target.iv_home_search = null;
        target.red_dot_sign = null;
        target.home_message = null;
        target.red_dot_message = null;
        target.rl_yu_er_tixing = null;
        target.tv_home_vertical = null;
        target.tv_default_content = null;
        target.mHomeInclude2Lv = null;
        target.homeGift = null;
        target.mHomeDefault = null;
        target.iv_11_title = null;
        target.home_user = null;
        target.iv_top_left = null;
        target.iv_top_right = null;
        target.iv_huaiyunzhong_photo = null;
        target.iv_home_img = null;
        target.tv_top_day = null;
        target.tv_top_state_content = null;
        target.tv_top_weight = null;
        target.tv_top_content = null;
        target.viewpager_top = null;
        target.tv_top_back_today = null;
        target.btn_top_state = null;
        target.tv_top_state = null;
        target.iv_baby_outside = null;
        target.tv_top_obbs = null;
        target.tv_top_low = null;
        target.btn_upload_img = null;
        target.ll_huaiyunzhong = null;
        target.ll_yichusheng = null;
        target.ll_beiyun = null;
        target.tv_beiyun_time = null;
        target.tv_beiyun_content = null;
        target.tv_yichusheng_time = null;
        target.tv_yichusheng_weight = null;
        target.tv_yichusheng_high = null;
        target.tv_top_high = null;
        target.iv_yichusheng_camera = null;
        target.mHomeTopEat = null;
        target.mHomeTopWeight = null;
        target.mHomeTopCjYm = null;
        target.mHomeTopBmodeFood = null;
        // A field added to inject but not here keeps referencing its old view after reset.
        target.mHomeTopXgj = null;
    }
}
