/*
 * Finds the web view and the root RelativeLayout in source and stores them on
 * HomeShoppingClassesActivity; reset sets both fields back to null. findRequiredView fails with
 * the quoted description if either id is absent from the layout.
 */
package com.peltebex.baomaquan.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;

public class HomeShoppingClassesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HomeShoppingClassesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_shopping_classes_webview, "field 'mHomeShoppingClassesWebview'");
    target.mHomeShoppingClassesWebview = (WebView) view;
    view = finder.findRequiredView(source, R.id.activity_home_shopping_classes, "field 'mActivityHomeShoppingClasses'");
    target.mActivityHomeShoppingClasses = (RelativeLayout) view;
  }

  public static void reset(HomeShoppingClassesActivity target) {
    target.mHomeShoppingClassesWebview = null;
    target.mActivityHomeShoppingClasses = null;
  }
}
