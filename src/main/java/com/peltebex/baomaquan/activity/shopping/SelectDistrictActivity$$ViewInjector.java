/*
 * Binds SelectDistrictActivity's back icon, title text and list view to its fields by resource id
 * with ButterKnife and casts each one to its widget type. reset sets those three fields back to
 * null and leaves the back icon's click listener in place.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;

public class SelectDistrictActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.shopping.SelectDistrictActivity target, Object source) {
    View view;
    // The description names the field to report if no view with this id exists in the source.
    view = finder.findRequiredView(source, R.id.district_iv_back, "field 'mDistrictIvBack'");
    target.mDistrictIvBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.district_tv_title, "field 'mDistrictTvTitle'");
    target.mDistrictTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.district_listview, "field 'mDistrictListview'");
    target.mDistrictListview = (ListView) view;
  }

  /**
   * Clears only these three view references; nothing else on the activity changes.
   */
  public static void reset(com.peltebex.baomaquan.activity.shopping.SelectDistrictActivity target) {
    target.mDistrictIvBack = null;
    target.mDistrictTvTitle = null;
    target.mDistrictListview = null;
  }
}
