/*
 * Looks up the four views of the height-weight screen, stores them in the activity's fields, and
 * routes back-button clicks to the activity's onClick; reset clears those fields. inject needs the
 * layout set first, because every lookup is required.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class HeightWeightActivity$$ViewInjector {
  /**
   * Each lookup is required, so a missing id makes ButterKnife throw, and the quoted description
   * names the field. The cast after each lookup assumes the layout's view type.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.smallUtils.HeightWeightActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'include_text_tv'");
    target.include_text_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'include_back_iv' and method 'onClick'");
    target.include_back_iv = (ImageView) view;
    // The debouncing listener drops repeated clicks that arrive close together, so a fast double
    // tap on back calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_height_weight, "field 'tab_height_weight'");
    target.tab_height_weight = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.viewpager_height_weight, "field 'viewpager_height_weight'");
    target.viewpager_height_weight = (ViewPager) view;
  }

  public static void reset(com.peltebex.baomaquan.activity.smallUtils.HeightWeightActivity target) {
    target.include_text_tv = null;
    target.include_back_iv = null;
    target.tab_height_weight = null;
    target.viewpager_height_weight = null;
  }
}
