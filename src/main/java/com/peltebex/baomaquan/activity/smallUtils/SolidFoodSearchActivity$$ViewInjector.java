/*
 * Binds the search screen's back button, title, result list and search field into the activity's
 * fields, and forwards back-button clicks to its onClick. Each view is looked up by id through the
 * finder, which throws with the given description if the view is missing. reset nulls all four
 * fields.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class SolidFoodSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SolidFoodSearchActivity target, Object source) {
    View view;
    // This view is stored in a field and also gets the click listener. Both bindings are named in
    // the description used if the lookup fails.
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'include_back_iv' and method 'onClick'");
    target.include_back_iv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'include_text_tv'");
    target.include_text_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview_solid_food_search, "field 'listview_solid_food_search'");
    target.listview_solid_food_search = (ListView) view;
    view = finder.findRequiredView(source, R.id.et_solid_search, "field 'et_solid_search'");
    target.et_solid_search = (EditText) view;
  }

  /**
   * Clearing the fields does not remove the click listener that inject put on the back button.
   */
  public static void reset(SolidFoodSearchActivity target) {
    target.include_back_iv = null;
    target.include_text_tv = null;
    target.listview_solid_food_search = null;
    target.et_solid_search = null;
  }
}
