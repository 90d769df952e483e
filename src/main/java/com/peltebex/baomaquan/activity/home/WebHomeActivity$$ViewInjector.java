/*
 * Binds six views of WebHomeActivity's layout to its fields by resource id. It also sends clicks
 * on the back and share buttons to the activity's onClick through a DebouncingOnClickListener,
 * which ignores rapid repeat taps. findRequiredView fails, naming the field in the given string,
 * when the id is missing from the layout. reset nulls the same fields.
 */
package com.peltebex.baomaquan.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class WebHomeActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final WebHomeActivity target, Object source) {
    View view;
    // The back button is both stored in mBack and wired to onClick, matching the @OnClick ids in
    // WebHomeActivity.
    view = finder.findRequiredView(source, R.id.include_main_back_iv, "field 'mBack' and method 'onClick'");
    target.mBack = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mText = (TextView) finder.findRequiredView(source, R.id.include_main_text_tv, "field 'mText'");
    view = finder.findRequiredView(source, R.id.include_letter_iv, "field 'mShare' and method 'onClick'");
    target.mShare = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mWebView = (WebView) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    // include5 and wpos_layout are bound as fields only; they get no click handling.
    view = finder.findRequiredView(source, R.id.include5, "field 'mLayout'");
    target.mLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.wpos_layout, "field 'mWposLayout'");
    target.mWposLayout = (RelativeLayout) view;
  }

  public static void reset(WebHomeActivity target) {
    target.mBack = null;
    target.mText = null;
    target.mShare = null;
    target.mWebView = null;
    target.mLayout = null;
    target.mWposLayout = null;
  }
}
