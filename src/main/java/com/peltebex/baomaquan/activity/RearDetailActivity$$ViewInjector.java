/*
 * Connects the detail screen's views to its fields and click handling. inject looks up each view
 * in source by resource id and stores it, cast where needed, in the matching field of target. It
 * gives the back icon and the main action button debouncing listeners that both call
 * target.onClick. reset nulls the same fields.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;

public class RearDetailActivity$$ViewInjector {
  /**
   * Each lookup is a required one: if a view id is missing from the layout, the lookup fails
   * instead of leaving the field null.
   */
  public static void inject(ButterKnife.Finder finder, final RearDetailActivity target, Object source) {
    View view;
    // The description string is used only to label the failure message when the view is absent.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = (ImageView) view;
    // The debouncing wrapper filters rapid repeat taps before passing the view on, so both buttons
    // reach the single onClick switch.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rear_detail_title, "field 'tv_rear_detail_title'");
    target.tv_rear_detail_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rear_detail_content, "field 'tv_rear_detail_content'");
    target.tv_rear_detail_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rear_detail_btn, "field 'tv_rear_detail_btn'");
    target.tv_rear_detail_btn = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_rear_detail_btn, "field 'rl_rear_detail_btn' and method 'onClick'");
    // No cast here, since the field is declared as plain View.
    target.rl_rear_detail_btn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rl_layout'");
    target.rl_layout = view;
    view = finder.findRequiredView(source, R.id.rl_rear_detail_btn_gray, "field 'rl_rear_detail_btn_gray'");
    target.rl_rear_detail_btn_gray = view;
    view = finder.findRequiredView(source, R.id.webview_rear_content, "field 'webview_rear_content'");
    target.webview_rear_content = (WebView) view;
  }

  /**
   * Clears every field that inject sets. The click listeners on the views are left in place.
   */
  public static void reset(RearDetailActivity target) {
    target.iv_back = null;
    target.tv_rear_detail_title = null;
    target.tv_rear_detail_content = null;
    target.tv_rear_detail_btn = null;
    target.rl_rear_detail_btn = null;
    target.rl_layout = null;
    target.rl_rear_detail_btn_gray = null;
    target.webview_rear_content = null;
  }
}
