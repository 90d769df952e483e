/*
 * Binds the fifteen views that MePayActivity declares with @InjectView to its fields, and gives
 * ten views a debounced click listener that forwards to the activity's onClick. The
 * recharge-record text view gets a listener but no field. reset sets the fifteen fields back to
 * null. inject needs the activity's layout already set, since every lookup is required.
 */
package com.peltebex.baomaquan.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;

public class MePayActivity$$ViewInjector {
  /**
   * Each findRequiredView fails, with the quoted field or method description, when source has no
   * view with that id. Each cast fails if the layout declares a different widget class, so layout
   * and field types must stay in step.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.me.MePayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (android.widget.ImageView) view;
    // Every listener calls the same onClick, which picks its branch from the view id, so a new
    // clickable view needs both a listener here and a case there.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
    target.mIncludeTextTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pay_head_iv, "field 'mPayHeadIv'");
    // The avatar is a Fresco SimpleDraweeView, which lets the activity load it straight from a URI
    // string.
    target.mPayHeadIv = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.pay_head_name_tv, "field 'mPayHeadNameTv'");
    target.mPayHeadNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pay_balance_tv, "field 'mPayBalanceTv'");
    target.mPayBalanceTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pay_top_up, "field 'mPayTopUp' and method 'onClick'");
    // onClick has no case for this id, so the click forwarded from the amount field does nothing
    // there.
    target.mPayTopUp = (android.widget.EditText) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_yuan, "field 'mPayYuan' and method 'onClick'");
    target.mPayYuan = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_select_rb, "field 'mPaySelectRg'");
    // The radio group registers no listener; checks on its buttons reach the activity only through
    // the buttons' own listeners below.
    target.mPaySelectRg = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.pay_50_rg, "field 'mPay50Rg' and method 'onClick'");
    target.mPay50Rg = (android.widget.RadioButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_200_rg, "field 'mPay200Rg' and method 'onClick'");
    target.mPay200Rg = (android.widget.RadioButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_500_rg, "field 'mPay500Rg' and method 'onClick'");
    target.mPay500Rg = (android.widget.RadioButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both payment buttons forward to onClick, which sets the channel string and swaps their
    // checked and unchecked images.
    view = finder.findRequiredView(source, R.id.pay_wx_ib, "field 'mPayWxIb' and method 'onClick'");
    target.mPayWxIb = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_alipay_ib, "field 'mPayAlipayIb' and method 'onClick'");
    target.mPayAlipayIb = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_alipay_rl, "field 'mPayAlipayRl'");
    target.mPayAlipayRl = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pay_sure_tv, "field 'mPaySureTv' and method 'onClick'");
    target.mPaySureTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view gets only a click listener, with no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fragment_me_recharge_record_tv, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * After the fields are nulled, the activity must not touch them until inject runs again.
   */
  public static void reset(com.peltebex.baomaquan.activity.me.MePayActivity target) {
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.mPayHeadIv = null;
    target.mPayHeadNameTv = null;
    target.mPayBalanceTv = null;
    target.mPayTopUp = null;
    target.mPayYuan = null;
    target.mPaySelectRg = null;
    target.mPay50Rg = null;
    target.mPay200Rg = null;
    target.mPay500Rg = null;
    target.mPayWxIb = null;
    target.mPayAlipayIb = null;
    target.mPayAlipayRl = null;
    target.mPaySureTv = null;
  }
}
