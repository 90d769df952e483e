/*
 * Binds the four views of FragmentBaiChuanShopping from an inflated layout into its fields,
 * finding each by id and casting it to the field's type, and clears them again in reset.
 * findRequiredView fails, with the quoted field name in its message, when an id is absent from the
 * layout.
 */
package com.peltebex.baomaquan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class FragmentBaiChuanShopping$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentBaiChuanShopping target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_bc_webview, "field 'mFragmentBcWebview'");
    target.mFragmentBcWebview = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.fragment_bc_swipe, "field 'mFragmentBcSwipe'");
    target.mFragmentBcSwipe = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_bc_bt_load, "field 'mFragmentBcBtLoad'");
    target.mFragmentBcBtLoad = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.fragment_bc_relative, "field 'mFragmentBcRelative'");
    target.mFragmentBcRelative = (android.widget.RelativeLayout) view;
  }

  /**
   * Nulls every bound field so the fragment keeps no references to a destroyed view;
   * FragmentBaiChuanShopping reaches it through ButterKnife.reset in onDestroyView.
   */
  public static void reset(FragmentBaiChuanShopping target) {
    target.mFragmentBcWebview = null;
    target.mFragmentBcSwipe = null;
    target.mFragmentBcBtLoad = null;
    target.mFragmentBcRelative = null;
  }
}
