/*
 * Binds the four views of HomeExpertActivity for ButterKnife: the back icon, the title text, the
 * pull-to-refresh layout and its list. inject fills each field from its required view and sends
 * back-icon clicks to onClick; reset sets all four fields to null.
 */
package com.peltebex.baomaquan.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.fullrefresh.PullToRefreshLayout;
import com.peltebex.baomaquan.view.fullrefresh.PullableListView;

public class HomeExpertActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeExpertActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (ImageView) view;
    // A debounced listener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    target.mIncludeTextTv = (TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
    view = finder.findRequiredView(source, R.id.home_expert_refresh, "field 'mExpertRefresh'");
    target.mExpertRefresh = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.home_expert_lv, "field 'mHomeExpertLv'");
    target.mHomeExpertLv = (PullableListView) view;
  }

  public static void reset(HomeExpertActivity target) {
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.mExpertRefresh = null;
    target.mHomeExpertLv = null;
  }
}
