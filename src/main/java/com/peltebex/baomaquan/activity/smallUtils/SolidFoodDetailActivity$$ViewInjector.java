/*
 * Binds the detail screen's title text, pager and tab strip into the activity's fields, and routes
 * back-button clicks to the activity's onClick. Each view is looked up by id through the finder,
 * which throws with the given description if the view is missing. reset later nulls the three
 * fields.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class SolidFoodDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SolidFoodDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'include_text_tv'");
    target.include_text_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewpager_solid_food_detail, "field 'viewpager_solid_food_detail'");
    target.viewpager_solid_food_detail = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tab_solid_food_detail, "field 'tab_solid_food_detail'");
    target.tab_solid_food_detail = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "method 'onClick'");
    // The back button has no field of its own, so this listener is its only binding. The
    // debouncing wrapper drops a click that arrives straight after one it has just handled.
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
   * Only the three view fields are cleared here. The listener stays on the back button because no
   * field references it.
   */
  public static void reset(SolidFoodDetailActivity target) {
    target.include_text_tv = null;
    target.viewpager_solid_food_detail = null;
    target.tab_solid_food_detail = null;
  }
}
