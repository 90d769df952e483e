/*
 * Binds WebViewActivity's view fields to the views in a layout source and wires up its click
 * handlers. inject looks up each required id through the Finder, casts the view to the field's
 * type and assigns it, and reset nulls the same seven fields. The back and share buttons send
 * clicks through a debouncing listener to the activity's onClick, which tells them apart by view
 * id.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;

public class WebViewActivity$$ViewInjector {
  public static void inject(Finder finder, final WebViewActivity target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id produces a message
    // saying which binding failed. The same view is then reused to attach the listener.
    view = finder.findRequiredView(source, R.id.include_main_back_iv, "field 'mBack' and method 'onClick'");
    target.mBack = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view)
        {
          target.onClick(view);
        }
      });
    target.mMain = (TextView) finder.findRequiredView(source, R.id.include_main_text_tv, "field 'mMain'");
    view = finder.findRequiredView(source, R.id.include_letter_iv, "field 'mShare' and method 'onClick'");
    target.mShare = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view)
        {
          target.onClick(view);
        }
      });
    target.webview = (WebView) finder.findRequiredView(source, R.id.webView, "field 'webview'");
    view = finder.findRequiredView(source, R.id.include_save_rb, "field 'mIncludeSaveRb'");
    target.mIncludeSaveRb = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_null, "field 'tv_null'");
    target.tv_null = (TextView) view;
    view = finder.findRequiredView(source, R.id.wpos_layout, "field 'wpos_layout'");
    target.wpos_layout = view;
  }

  /**
   * Only clears the references. The listeners set in inject stay on the views.
   */
  public static void reset(WebViewActivity target) {
    target.mBack = null;
    target.mMain = null;
    target.mShare = null;
    target.webview = null;
    target.mIncludeSaveRb = null;
    target.tv_null = null;
    target.wpos_layout = null;
  }
}
