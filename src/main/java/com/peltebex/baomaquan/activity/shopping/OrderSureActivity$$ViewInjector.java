/*
 * Binds each view field of OrderSureActivity to its layout view by id and casts it to the field's
 * declared type. It then attaches click forwarding for the two payment buttons and the commit
 * button. inject must run after the activity's layout is set, because every lookup is required and
 * fails on an absent view. reset is the counterpart that drops the view references. All three
 * click listeners route to the single Onclick method, which tells the buttons apart by view id.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;

public class OrderSureActivity$$ViewInjector {
  /**
   * source is the object searched for views; for this activity it is the activity itself, passed
   * from ButterKnife.inject(this). The quoted text after each id names the field, and where
   * present the method, for the error raised when that view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final OrderSureActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_tv_zongji, "field 'mZongji'");
    target.mZongji = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_iv_back, "field 'mOrderIvBack'");
    target.mOrderIvBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.order_address, "field 'mOrderAddress'");
    target.mOrderAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_sure_listview, "field 'mOrderSureListview'");
    target.mOrderSureListview = (MyQuestionsSituationLv) view;
    view = finder.findRequiredView(source, R.id.order_tv_carriage, "field 'mOrderTvCarriage'");
    target.mOrderTvCarriage = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_tv_bill, "field 'mOrderTvBill'");
    target.mOrderTvBill = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_tv_notice, "field 'mOrderTvNotice'");
    target.mOrderTvNotice = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_et_need, "field 'mOrderEtNeed'");
    target.mOrderEtNeed = (EditText) view;
    view = finder.findRequiredView(source, R.id.t1, "field 'mT1'");
    target.mT1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.t2, "field 'mT2'");
    target.mT2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_tv_sumprice, "field 'mOrderTvSumprice'");
    target.mOrderTvSumprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_tv_pay, "field 'mOrderTvPay'");
    target.mOrderTvPay = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_ib_pay_zfb, "field 'mOrderIbPayZfb' and method 'Onclick'");
    target.mOrderIbPayZfb = (ImageButton) view;
    // The debouncing listener filters taps arriving in quick succession before calling doClick, so
    // a burst of taps on a payment choice reaches Onclick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.Onclick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.order_ib_pay_wx, "field 'mOrderIbPayWx' and method 'Onclick'");
    target.mOrderIbPayWx = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.Onclick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.order_scrollview, "field 'mOrderScrollview'");
    target.mOrderScrollview = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.activity_goods_order, "field 'mActivityGoodsOrder'");
    target.mActivityGoodsOrder = (RelativeLayout) view;
    // Taps on the commit button go to the same Onclick as the payment buttons; Onclick disables
    // this button while a charge request is pending.
    view = finder.findRequiredView(source, R.id.order_bt_commit, "field 'order_bt_commit' and method 'Onclick'");
    target.order_bt_commit = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.Onclick(view);
        }
      });
  }

  /**
   * Sets every injected field back to null so the target stops referencing its views; the click
   * listeners attached in inject stay on the views themselves.
   */
  public static void reset(OrderSureActivity target) {
    target.mZongji = null;
    target.mOrderIvBack = null;
    target.mOrderAddress = null;
    target.mOrderSureListview = null;
    target.mOrderTvCarriage = null;
    target.mOrderTvBill = null;
    target.mOrderTvNotice = null;
    target.mOrderEtNeed = null;
    target.mT1 = null;
    target.mT2 = null;
    target.mOrderTvSumprice = null;
    target.mOrderTvPay = null;
    target.mOrderIbPayZfb = null;
    target.mOrderIbPayWx = null;
    target.mOrderScrollview = null;
    target.mActivityGoodsOrder = null;
    target.order_bt_commit = null;
  }
}
