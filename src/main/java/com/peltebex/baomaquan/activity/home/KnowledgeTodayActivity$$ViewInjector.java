/*
 * Binds the views of KnowledgeTodayActivity's layout to its fields, wires the back image to the
 * activity's onClick, and clears those fields again on reset. Each lookup goes through
 * finder.findRequiredView with a description naming the field, so ButterKnife can report a view
 * missing from the source instead of leaving the field null.
 */
package com.peltebex.baomaquan.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.fullrefresh.PullToRefreshLayout;
import com.peltebex.baomaquan.view.fullrefresh.PullableExpandableListView;

public class KnowledgeTodayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final KnowledgeTodayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mBack' and method 'onClick'");
    target.mBack = (ImageView) view;
    // The debouncing base class filters rapid repeat clicks; doClick ignores the view and calls
    // target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mText'");
    target.mText = (TextView) view;
    view = finder.findRequiredView(source, R.id.today_listview, "field 'mListView'");
    target.mListView = (PullableExpandableListView) view;
    view = finder.findRequiredView(source, R.id.todat_refresh_view, "field 'mRefreshLayout'");
    target.mRefreshLayout = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.search_null, "field 'search_null'");
    target.search_null = view;
  }

  /**
   * Nulls each of the five fields that inject set, so the target no longer holds the views.
   */
  public static void reset(KnowledgeTodayActivity target) {
    target.mBack = null;
    target.mText = null;
    target.mListView = null;
    target.mRefreshLayout = null;
    target.search_null = null;
  }
}
