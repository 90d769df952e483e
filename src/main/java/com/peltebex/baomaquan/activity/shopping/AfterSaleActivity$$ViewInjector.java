/*
 * Binds the views of the after-sale layout to the matching fields of AfterSaleActivity, and sends
 * clicks on five of them (the back icon, the two type buttons, the camera icon and the commit
 * button) to that activity's single onClick. inject has to run after the layout has been set,
 * because every lookup goes through findRequiredView on the source. reset later clears all sixteen
 * fields that inject filled.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.activity.R;

public class AfterSaleActivity$$ViewInjector {
  /**
   * target is final because each anonymous click listener captures it. source is the object the
   * finder searches for each id, here the activity itself. The description string passed with each
   * id is the text ButterKnife puts in its error when that view is not found.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.shopping.AfterSaleActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.after_sale_iv_back, "field 'mAfterSaleIvBack' and method 'onClick'");
    target.mAfterSaleIvBack = (ImageView) view;
    // ButterKnife's debouncing listener drops a further click that arrives before the main thread
    // has re-enabled clicks, so a fast double tap reaches onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The cast is checked at run time, so a view of another type under this id throws
    // ClassCastException here rather than later in the activity.
    target.mAfterSaleIvFacebook = (SimpleDraweeView) finder.findRequiredView(source, R.id.after_sale_iv_facebook, "field 'mAfterSaleIvFacebook'");
    view = finder.findRequiredView(source, R.id.after_tv_goodsname, "field 'mAfterTvGoodsname'");
    target.mAfterTvGoodsname = (TextView) view;
    view = finder.findRequiredView(source, R.id.after_tv_goodmessage, "field 'mAfterTvGoodmessage'");
    target.mAfterTvGoodmessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.after_tv_goodsnum, "field 'mAfterTvGoodsnum'");
    target.mAfterTvGoodsnum = (TextView) view;
    view = finder.findRequiredView(source, R.id.after_sale_bt_tui, "field 'mAfterSaleBtTui' and method 'onClick'");
    target.mAfterSaleBtTui = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.after_sale_bt_huan, "field 'mAfterSaleBtHuan' and method 'onClick'");
    target.mAfterSaleBtHuan = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mAfterRl2 = (RelativeLayout) finder.findRequiredView(source, R.id.after_rl2, "field 'mAfterRl2'");
    view = finder.findRequiredView(source, R.id.after_sale_ed_describe, "field 'mAfterSaleEdDescribe'");
    target.mAfterSaleEdDescribe = (EditText) view;
    view = finder.findRequiredView(source, R.id.after_sale_tv_number, "field 'mAfterSaleTvNumber'");
    target.mAfterSaleTvNumber = (TextView) view;
    // The layout id and the field name differ here, and the description quotes the field name,
    // mGridview.
    view = finder.findRequiredView(source, R.id.after_sale_gridview, "field 'mGridview'");
    target.mGridview = (GridView) view;
    view = finder.findRequiredView(source, R.id.after_sale_iv_camera, "field 'mAfterSaleIvCamera' and method 'onClick'");
    target.mAfterSaleIvCamera = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mAfterSaleEdName = (EditText) finder.findRequiredView(source, R.id.after_sale_ed_name, "field 'mAfterSaleEdName'");
    view = finder.findRequiredView(source, R.id.after_sale_ed_phone, "field 'mAfterSaleEdPhone'");
    target.mAfterSaleEdPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.after_sale_bt_commit, "field 'mAfterSaleBtCommit' and method 'onClick'");
    target.mAfterSaleBtCommit = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Each id is looked up on its own, so the order of these lookups does not change the result.
    target.mActivityAfterSale = (RelativeLayout) finder.findRequiredView(source, R.id.activity_after_sale, "field 'mActivityAfterSale'");
  }

  /**
   * Nulls each field set by inject so the activity stops holding its views. The click listeners
   * already set on those views are not removed here.
   */
  public static void reset(com.peltebex.baomaquan.activity.shopping.AfterSaleActivity target) {
    target.mAfterSaleIvBack = null;
    target.mAfterSaleIvFacebook = null;
    target.mAfterTvGoodsname = null;
    target.mAfterTvGoodmessage = null;
    target.mAfterTvGoodsnum = null;
    target.mAfterSaleBtTui = null;
    target.mAfterSaleBtHuan = null;
    target.mAfterRl2 = null;
    target.mAfterSaleEdDescribe = null;
    target.mAfterSaleTvNumber = null;
    target.mGridview = null;
    target.mAfterSaleIvCamera = null;
    target.mAfterSaleEdName = null;
    target.mAfterSaleEdPhone = null;
    target.mAfterSaleBtCommit = null;
    target.mActivityAfterSale = null;
  }
}
