/*
 * Binds a BindingActivity's views to its fields and wires its clicks. inject looks up each view by
 * id in source through the finder, casts it to the field's type and stores it on the target. For
 * the back image and the three rows it also installs a listener that forwards the click to
 * target.onClick. reset nulls every field that inject set, releasing the view references for that
 * target.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;

public class BindingActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, so every id used here must exist in
   * the layout; the description string names the field and method for that failure's message.
   */
  public static void inject(ButterKnife.Finder finder, final BindingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (ImageView) view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has handled, and
    // doClick passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mIncludeTextTv = (TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
    view = finder.findRequiredView(source, R.id.binding_wechat_state, "field 'mBindingWechatState'");
    target.mBindingWechatState = (TextView) view;
    view = finder.findRequiredView(source, R.id.binding_wechar_rl, "field 'mBindingWecharRl' and method 'onClick'");
    target.mBindingWecharRl = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mBindingQqState = (TextView) finder.findRequiredView(source, R.id.binding_qq_state, "field 'mBindingQqState'");
    view = finder.findRequiredView(source, R.id.binding_qq_rl, "field 'mBindingQqRl' and method 'onClick'");
    target.mBindingQqRl = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.binding_phone_rl, "field 'mBindingPhoneRl' and method 'onClick'");
    target.mBindingPhoneRl = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mBindingPhoneState = (TextView) finder.findRequiredView(source, R.id.binding_phone_state, "field 'mBindingPhoneState'");
  }

  /**
   * Clears only the injected view fields; bindingBean and type on the target are left as they are.
   */
  public static void reset(BindingActivity target) {
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.mBindingWechatState = null;
    target.mBindingWecharRl = null;
    target.mBindingQqState = null;
    target.mBindingQqRl = null;
    target.mBindingPhoneRl = null;
    target.mBindingPhoneState = null;
  }
}
