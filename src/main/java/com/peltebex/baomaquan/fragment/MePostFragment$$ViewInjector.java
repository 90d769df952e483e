/*
 * Binds MePostFragment's two view fields from a layout source through ButterKnife's Finder, which
 * fails if either id is missing; reset nulls both fields once the view is gone.
 */
package com.peltebex.baomaquan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.view.AutoListView;

public class MePostFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MePostFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Text_null, "field 'Vnull'");
    target.Vnull = view;
    view = finder.findRequiredView(source, R.id.fragment_broadcast_listview, "field 'mAutoListView'");
    target.mAutoListView = (AutoListView) view;
  }

  public static void reset(MePostFragment target) {
    target.Vnull = null;
    target.mAutoListView = null;
  }
}
