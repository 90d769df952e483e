/*
 * Binds the food detail screen's title text, web view, share icon and root view into the activity.
 * Clicks on the share icon and the back icon go to its onClick through debounced listeners. The
 * back icon is not stored, so reset nulls only the four bound fields.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class FoodWebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FoodWebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'include_text_tv'");
    target.include_text_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.food_webview, "field 'food_webview'");
    target.food_webview = (WebView) view;
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onClick'");
    target.btn_share = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parent_layout'");
    // parent_layout is stored as a plain View without a cast, so a view of any type with this id
    // fits.
    target.parent_layout = view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(FoodWebViewActivity target) {
    target.include_text_tv = null;
    target.food_webview = null;
    target.btn_share = null;
    target.parent_layout = null;
  }
}
