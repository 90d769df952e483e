/*
 * Copies the empty-state view and the list view, found by id in the inflated layout, onto the
 * fields of a SearchMavin fragment, and reset nulls both fields again once that fragment's view is
 * torn down.
 */
package com.peltebex.baomaquan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.view.AutoListView;

public class SearchMavin$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.fragment.SearchMavin target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_null, "field 'mNull'");
    target.mNull = view;
    view = finder.findRequiredView(source, R.id.search_listview, "field 'mAutoListView'");
    target.mAutoListView = (AutoListView) view;
  }

  public static void reset(com.peltebex.baomaquan.fragment.SearchMavin target) {
    target.mNull = null;
    target.mAutoListView = null;
  }
}
