/*
 * Binds PaySucceedActivity's nine views by resource id with ButterKnife. The back icon, the order
 * button and the home button also get click listeners that forward to the activity's onClick.
 * inject must run after the activity's layout is set. reset nulls every bound field, but the
 * listeners stay attached to their views.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class PaySucceedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.shopping.PaySucceedActivity target, Object source) {
    View view;
    // This description names both the field and the click method, so a failed lookup reports both
    // bindings.
    view = finder.findRequiredView(source, R.id.pay_succeed_iv_back, "field 'mPaySucceedIvBack' and method 'onClick'");
    target.mPaySucceedIvBack = (ImageView) view;
    // DebouncingOnClickListener calls doClick only for the first of several clicks in quick
    // succession, so a double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Assigned directly, without the shared view local, because no listener is attached to this
    // view.
    target.mPaySucceedIvImg = (ImageView) finder.findRequiredView(source, R.id.pay_succeed_iv_img, "field 'mPaySucceedIvImg'");
    view = finder.findRequiredView(source, R.id.pay_succeed_tv_name, "field 'mPaySucceedTvName'");
    target.mPaySucceedTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_succeed_tv_address, "field 'mPaySucceedTvAddress'");
    target.mPaySucceedTvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_succeed_tv_sumprice, "field 'mPaySucceedTvSumprice'");
    target.mPaySucceedTvSumprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_succeed_bt_order, "field 'mPaySucceedBtOrder' and method 'onClick'");
    target.mPaySucceedBtOrder = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_succeed_bt_home, "field 'mPaySucceedBtHome' and method 'onClick'");
    target.mPaySucceedBtHome = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Like the image view, the grid only needs its field set; item clicks are wired by the
    // activity itself.
    target.mPaySucceedGridView = (GridView) finder.findRequiredView(source, R.id.pay_succeed_gridView, "field 'mPaySucceedGridView'");
    view = finder.findRequiredView(source, R.id.activity_pay_succeed, "field 'mActivityPaySucceed'");
    target.mActivityPaySucceed = (RelativeLayout) view;
  }

  /**
   * Nulls the fields so the activity no longer holds view references. The debounced listeners set
   * in inject are not removed.
   */
  public static void reset(com.peltebex.baomaquan.activity.shopping.PaySucceedActivity target) {
    target.mPaySucceedIvBack = null;
    target.mPaySucceedIvImg = null;
    target.mPaySucceedTvName = null;
    target.mPaySucceedTvAddress = null;
    target.mPaySucceedTvSumprice = null;
    target.mPaySucceedBtOrder = null;
    target.mPaySucceedBtHome = null;
    target.mPaySucceedGridView = null;
    target.mActivityPaySucceed = null;
  }
}
