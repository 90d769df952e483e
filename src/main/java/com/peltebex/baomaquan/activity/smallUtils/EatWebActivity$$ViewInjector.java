/*
 * Binds the detail screen's title, web view and root layout to the activity's fields, and routes
 * the back and share icons to its onClick through debounced listeners. The two icons are only
 * wired, not stored, so reset clears just the three bound fields.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class EatWebActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EatWebActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eat_web_tv_title, "field 'mEatWebTvTitle'");
    target.mEatWebTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.eat_web_webview, "field 'mEatWebWebview'");
    target.mEatWebWebview = (WebView) view;
    view = finder.findRequiredView(source, R.id.activity_eat_web, "field 'mActivityEatWeb'");
    target.mActivityEatWeb = (RelativeLayout) view;
    // The description names only the method, so this view is required just for its listener; a
    // layout lacking it stops binding here.
    view = finder.findRequiredView(source, R.id.eat_web_iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.eat_web_iv_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * After reset the activity no longer references its views, while the click listeners stay set on
   * them.
   */
  public static void reset(EatWebActivity target) {
    target.mEatWebTvTitle = null;
    target.mEatWebWebview = null;
    target.mActivityEatWeb = null;
  }
}
