/*
 * Binds HotFoodMoreActivity's views. inject looks up the title text view and grid_more_hot in
 * source, stores them on target, and sends back-button clicks to target.onClick through a
 * debouncing listener; reset nulls the two stored fields.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class HotFoodMoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.smallUtils.HotFoodMoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'include_text_tv'");
    target.include_text_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.grid_more_hot, "field 'grid_more_hot'");
    target.grid_more_hot = (GridView) view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the back button's click listener set in inject stays on the view.
   */
  public static void reset(com.peltebex.baomaquan.activity.smallUtils.HotFoodMoreActivity target) {
    target.include_text_tv = null;
    target.grid_more_hot = null;
  }
}
