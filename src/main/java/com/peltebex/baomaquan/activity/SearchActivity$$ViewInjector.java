/*
 * Binds SearchActivity's views and click handlers from a finder source. inject looks up each id
 * with findRequiredView, casts the view to the field's type and stores it on the target. The back
 * icon and the search text also get click listeners that forward to target.onClick. reset clears
 * those same fields so the target no longer holds the views.
 */
package com.peltebex.baomaquan.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.view.Search_EditText;
import com.peltebex.baomaquan.view.fullrefresh.PullToRefreshLayout;
import com.peltebex.baomaquan.view.fullrefresh.PullableListView;

public class SearchActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing any of these ids stops injection at that lookup
   * with an error that quotes the description string. The casts must agree with the field types
   * declared in SearchActivity.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.SearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_back, "field 'mSearchBack' and method 'onClick'");
    target.mSearchBack = (ImageView) view;
    // The debouncing listener filters out rapid repeat clicks before it calls target.onClick with
    // the clicked view. onClick tells the two buttons apart by their ids.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mSeachEdit = (Search_EditText) finder.findRequiredView(source, R.id.editText, "field 'mSeachEdit'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'mSearchGo' and method 'onClick'");
    target.mSearchGo = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mSearchTab = (TabLayout) finder.findRequiredView(source, R.id.search_Tablayout, "field 'mSearchTab'");
    view = finder.findRequiredView(source, R.id.search_viewpager, "field 'mSearchVp'");
    target.mSearchVp = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.searcg_fragment, "field 'mSearchFragment'");
    target.mSearchFragment = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.search_GV, "field 'mSearchGV'");
    target.mSearchGV = (GridView) view;
    view = finder.findRequiredView(source, R.id.search_isShow, "field 'mSearchIsShow'");
    target.mSearchIsShow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_forum_search, "field 'mFragmentForumSearch'");
    target.mFragmentForumSearch = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.view7, "field 'mView7'");
    target.mView7 = view;
    target.mForumListview = (PullableListView) finder.findRequiredView(source, R.id.fragment_forum_search_lv, "field 'mForumListview'");
    view = finder.findRequiredView(source, R.id.fragment_forum_pulltorefresh, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.search_null, "field 'mNull'");
    target.mNull = view;
  }

  /**
   * Nulls the same fourteen fields that inject sets. The click listeners stay attached to the
   * views.
   */
  public static void reset(com.peltebex.baomaquan.activity.SearchActivity target) {
    target.mSearchBack = null;
    target.mSeachEdit = null;
    target.mSearchGo = null;
    target.mSearchTab = null;
    target.mSearchVp = null;
    target.mSearchFragment = null;
    target.mSearchGV = null;
    target.mSearchIsShow = null;
    target.mFragmentForumSearch = null;
    target.mView = null;
    target.mView7 = null;
    target.mForumListview = null;
    target.mPullToRefreshLayout = null;
    target.mNull = null;
  }
}
