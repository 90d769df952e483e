/*
 * Binds the view fields of OrderDetailActivity to views in its inflated layout and hooks up their
 * clicks. inject looks up each view by id from source through the Finder, casts it to the field's
 * type and stores it on the target. For six of those views, inject also attaches a listener that
 * forwards the click to target.onClick, where a switch on the view id decides what happens. reset
 * nulls the same 28 fields again. inject needs the layout to be in place first, because every
 * lookup is required.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;

public class OrderDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws when its id is absent from source, and the error quotes the
   * description string naming the field and any bound method. A layout missing one of these ids
   * therefore fails here rather than later. The cast after each lookup fails if the layout's view
   * is of a different class. Fields declared as plain View take the result without a cast. The
   * single local view is reused for every lookup, so each listener is attached before the next
   * lookup overwrites it.
   */
  public static void inject(ButterKnife.Finder finder, final OrderDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'include_back_iv' and method 'onClick'");
    target.include_back_iv = (ImageView) view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been cleared. A fast double tap therefore reaches target.onClick once. The flag
    // behind this is shared, so it also spans the other five bound views.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick passes the clicked view on unchanged, so the activity's single onClick tells the
        // six sources apart by view id. The same forwarding block repeats below for each clickable
        // view.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_detail_redbtn, "field 'tv_order_detail_redbtn'");
    target.tv_order_detail_redbtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_graybtn, "field 'tv_order_detail_graybtn'");
    target.tv_order_detail_graybtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_type, "field 'tv_order_detail_type'");
    target.tv_order_detail_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_order_detail_address, "field 'rl_order_detail_address' and method 'onClick'");
    target.rl_order_detail_address = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_detail_name, "field 'tv_order_detail_name'");
    target.tv_order_detail_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_address, "field 'tv_order_detail_address'");
    target.tv_order_detail_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_content, "field 'tv_order_detail_content'");
    target.tv_order_detail_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_phone, "field 'tv_order_detail_phone'");
    target.tv_order_detail_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_order_detail, "field 'list_order_detail'");
    target.list_order_detail = (MyQuestionsSituationLv) view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_money, "field 'tv_order_detail_money'");
    target.tv_order_detail_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_paytype, "field 'tv_order_detail_paytype'");
    target.tv_order_detail_paytype = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_yunfei, "field 'tv_order_detail_yunfei'");
    target.tv_order_detail_yunfei = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_total, "field 'tv_order_detail_total'");
    target.tv_order_detail_total = (TextView) view;
    // No listener is set for the pay-type row here. The activity attaches itself as that row's
    // listener only when it shows an order awaiting payment.
    view = finder.findRequiredView(source, R.id.rl_order_detail_paytype, "field 'rl_order_detail_paytype'");
    target.rl_order_detail_paytype = view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_online, "field 'tv_order_detail_online' and method 'onClick'");
    target.tv_order_detail_online = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_detail_call, "field 'tv_order_detail_call' and method 'onClick'");
    target.tv_order_detail_call = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_detail_ordernum, "field 'tv_order_detail_ordernum'");
    target.tv_order_detail_ordernum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_time, "field 'tv_order_detail_time'");
    target.tv_order_detail_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_copy, "field 'tv_order_detail_copy' and method 'onClick'");
    target.tv_order_detail_copy = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'include_text_tv'");
    target.include_text_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rl_layout'");
    target.rl_layout = view;
    view = finder.findRequiredView(source, R.id.rl_order_detail_wuliu, "field 'rl_order_detail_wuliu' and method 'onClick'");
    target.rl_order_detail_wuliu = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_pay_time, "field 'tv_order_pay_time'");
    target.tv_order_pay_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_fahuo_time, "field 'tv_order_fahuo_time'");
    target.tv_order_fahuo_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_wuliu_name, "field 'tv_order_detail_wuliu_name'");
    target.tv_order_detail_wuliu_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_wuliu_time, "field 'tv_order_detail_wuliu_time'");
    target.tv_order_detail_wuliu_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_order_detail_bottom, "field 'll_order_detail_bottom'");
    target.ll_order_detail_bottom = view;
  }

  /**
   * Clears every field that inject assigned, in the same order, so the target stops referring to
   * the old view hierarchy. The click listeners stay on the views themselves and are not removed.
   */
  public static void reset(OrderDetailActivity target) {
    target.include_back_iv = null;
    target.tv_order_detail_redbtn = null;
    target.tv_order_detail_graybtn = null;
    target.tv_order_detail_type = null;
    target.rl_order_detail_address = null;
    target.tv_order_detail_name = null;
    target.tv_order_detail_address = null;
    target.tv_order_detail_content = null;
    target.tv_order_detail_phone = null;
    target.list_order_detail = null;
    target.tv_order_detail_money = null;
    target.tv_order_detail_paytype = null;
    target.tv_order_detail_yunfei = null;
    target.tv_order_detail_total = null;
    target.rl_order_detail_paytype = null;
    target.tv_order_detail_online = null;
    target.tv_order_detail_call = null;
    target.tv_order_detail_ordernum = null;
    target.tv_order_detail_time = null;
    target.tv_order_detail_copy = null;
    target.include_text_tv = null;
    target.rl_layout = null;
    target.rl_order_detail_wuliu = null;
    target.tv_order_pay_time = null;
    target.tv_order_fahuo_time = null;
    target.tv_order_detail_wuliu_name = null;
    target.tv_order_detail_wuliu_time = null;
    target.ll_order_detail_bottom = null;
  }
}
