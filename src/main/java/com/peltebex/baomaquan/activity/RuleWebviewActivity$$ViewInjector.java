/*
 * Binds the rule screen's web view and back icon to RuleWebviewActivity's fields through required
 * lookups, and reset nulls both afterwards.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class RuleWebviewActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final RuleWebviewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rule_webview, "field 'mWebView'");
    target.mWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.rule_back_iv, "field 'releBack'");
    target.releBack = (ImageView) view;
  }

  public static void reset(RuleWebviewActivity target) {
    target.mWebView = null;
    target.releBack = null;
  }
}
