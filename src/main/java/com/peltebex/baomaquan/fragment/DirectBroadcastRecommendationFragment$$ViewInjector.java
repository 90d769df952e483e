/*
 * Binds a fragment's view fields to views in its layout and clears them again. inject looks up
 * each of the ten ids in source through the finder and casts the result to the type of the
 * matching field. A missing id makes findRequiredView fail with the quoted field name in its
 * message, and a view of the wrong type throws ClassCastException. reset sets the same ten fields
 * to null, so the fragment keeps no views once its view is torn down.
 */
package com.peltebex.baomaquan.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.view.MyScrollView;

public class DirectBroadcastRecommendationFragment$$ViewInjector {
    /**
     * source is the root view that onCreateView passes in. Each lookup is independent, so their
     * order does not matter, and ceshi_view is stored as a plain View with no cast.
     */
    public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.fragment.DirectBroadcastRecommendationFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.live_banner, "field 'mLiveBanner'");
        target.mLiveBanner = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.live_expandablelistview, "field 'mLiveExpandablelistview'");
        target.mLiveExpandablelistview = (ExpandableListView) view;
        view = finder.findRequiredView(source, R.id.live_swipeRefreshView, "field 'mLiveSwipeRefreshLayout'");
        target.mLiveSwipeRefreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.live_scrollview, "field 'mLiveScrollview'");
        target.mLiveScrollview = (MyScrollView) view;
        view = finder.findRequiredView(source, R.id.live_list_tv_upload, "field 'mLiveListTvUpload'");
        target.mLiveListTvUpload = (TextView) view;
        view = finder.findRequiredView(source, R.id.imageView5, "field 'mImageView5'");
        target.mImageView5 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.Text_null, "field 'mTextNull'");
        target.mTextNull = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.live_myhlv, "field 'mLiveHlistview'");
        target.mLiveHlistview = (GridView) view;
        view = finder.findRequiredView(source, R.id.ceshi_view, "field 'ceshi_view'");
        target.ceshi_view = view;
        view = finder.findRequiredView(source, R.id.live_list_gv, "field 'mLiveListGv'");
        target.mLiveListGv = (GridView) view;
    }

    /**
     * Called from onDestroyView; after it, code that touches these fields must check for null or
     * look the view up again.
     */
    public static void reset(com.peltebex.baomaquan.fragment.DirectBroadcastRecommendationFragment target) {
        target.mLiveBanner = null;
        target.mLiveExpandablelistview = null;
        target.mLiveSwipeRefreshLayout = null;
        target.mLiveScrollview = null;
        target.mLiveListTvUpload = null;
        target.mImageView5 = null;
        target.mTextNull = null;
        target.mLiveHlistview = null;
        target.ceshi_view = null;
        target.mLiveListGv = null;
    }
}
