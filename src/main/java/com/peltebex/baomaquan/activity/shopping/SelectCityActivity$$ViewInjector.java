/*
 * Binds SelectCityActivity's back icon, title text and list view to its fields by resource id with
 * ButterKnife and casts each one. reset nulls the same three fields but does not remove the back
 * icon's listener.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;

public class SelectCityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.shopping.SelectCityActivity target, Object source) {
    View view;
    // If no view with this id is found, the description tells which field could not be bound.
    view = finder.findRequiredView(source, R.id.city_iv_back, "field 'mCityIvBack'");
    target.mCityIvBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.city_tv_title, "field 'mCityTvTitle'");
    target.mCityTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.city_listview, "field 'mCityListview'");
    target.mCityListview = (ListView) view;
  }

  /**
   * Called to drop the activity's view references; only these three fields are touched.
   */
  public static void reset(com.peltebex.baomaquan.activity.shopping.SelectCityActivity target) {
    target.mCityIvBack = null;
    target.mCityTvTitle = null;
    target.mCityListview = null;
  }
}
