/*
 * Binds each annotated view field of AfterPayDetailActivity to the view with the matching id found
 * under a source, and clears those fields again. inject looks up each id through the ButterKnife
 * finder, casts the result to the field's declared type and assigns it. reset sets the same
 * fourteen fields back to null.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.AlbumViewPager;

public class AfterPayDetailActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, and the quoted field name is the text the finder reports
   * when that id is absent from source. A view whose class differs from the field type fails at
   * the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.shopping.AfterPayDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'include_text_tv'");
    target.include_text_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'include_back_iv'");
    target.include_back_iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.after_details_tv_ordernumber, "field 'after_details_tv_ordernumber'");
    target.after_details_tv_ordernumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.after_details_tv_type, "field 'after_details_tv_type'");
    target.after_details_tv_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.after_details_progress, "field 'after_details_progress'");
    target.after_details_progress = (TextView) view;
    view = finder.findRequiredView(source, R.id.after_details_tv_describe, "field 'after_details_tv_describe'");
    target.after_details_tv_describe = (TextView) view;
    view = finder.findRequiredView(source, R.id.after_details_tv_time, "field 'after_details_tv_time'");
    target.after_details_tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.after_details_bt_cancel, "field 'after_details_bt_cancel'");
    target.after_details_bt_cancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.gridview_after_pay, "field 'gridview_after_pay'");
    target.gridview_after_pay = (GridView) view;
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rl_cancel'");
    // rl_cancel, pagerview and layout are declared as plain View, so these three assignments need
    // no cast.
    target.rl_cancel = view;
    view = finder.findRequiredView(source, R.id.after_details_iv_photo, "field 'after_details_iv_photo'");
    target.after_details_iv_photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pagerview, "field 'pagerview'");
    target.pagerview = view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = view;
    // The id is albumviewpager but the field is viewpager, so the description names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.albumviewpager, "field 'viewpager'");
    target.viewpager = (AlbumViewPager) view;
  }

  /**
   * Once reset has run, every listed field is null, and activity code that touches these views
   * would fail until inject runs again.
   */
  public static void reset(com.peltebex.baomaquan.activity.shopping.AfterPayDetailActivity target) {
    target.include_text_tv = null;
    target.include_back_iv = null;
    target.after_details_tv_ordernumber = null;
    target.after_details_tv_type = null;
    target.after_details_progress = null;
    target.after_details_tv_describe = null;
    target.after_details_tv_time = null;
    target.after_details_bt_cancel = null;
    target.gridview_after_pay = null;
    target.rl_cancel = null;
    target.after_details_iv_photo = null;
    target.pagerview = null;
    target.layout = null;
    target.viewpager = null;
  }
}
