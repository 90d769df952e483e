/*
 * Puts the views of SolidFoodActivity's layout into the activity's fields and connects the back
 * image, the search area and three "more" labels to its onClick method. For each id, inject finds
 * the view under source through finder, casts it to the field's type and stores it; reset nulls
 * the same nine fields. The three grids are only stored here, and the activity sets their item
 * listeners itself in initView.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class SolidFoodActivity$$ViewInjector {
  /**
   * A required view that is missing stops binding, and the error uses the description given as the
   * third argument.
   */
  public static void inject(ButterKnife.Finder finder, final SolidFoodActivity target, Object source) {
    View view;
    // Five views share target.onClick; it tells them apart by id.
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'include_back_iv' and method 'onClick'");
    target.include_back_iv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.include_text_tv = (TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'include_text_tv'");
    // The search area is stored as a plain View, because the field is declared as View.
    view = finder.findRequiredView(source, R.id.rl_solid_food_search, "field 'rl_solid_food_search' and method 'onClick'");
    target.rl_solid_food_search = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The "more" labels for age, function and hot each open a list screen in onClick.
    view = finder.findRequiredView(source, R.id.tv_age_more, "field 'tv_age_more' and method 'onClick'");
    target.tv_age_more = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_funcation_more, "field 'tv_funcation_more' and method 'onClick'");
    target.tv_funcation_more = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_hot_more, "field 'tv_hot_more' and method 'onClick'");
    target.tv_hot_more = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // No click listener is set on the grids here; initView attaches their item-click listeners.
    target.grid_age = (GridView) finder.findRequiredView(source, R.id.grid_age, "field 'grid_age'");
    view = finder.findRequiredView(source, R.id.grid_funcation, "field 'grid_funcation'");
    target.grid_funcation = (GridView) view;
    view = finder.findRequiredView(source, R.id.grid_hot, "field 'grid_hot'");
    target.grid_hot = (GridView) view;
  }

  /**
   * Nulls every field that inject set.
   */
  public static void reset(SolidFoodActivity target) {
    target.include_back_iv = null;
    target.include_text_tv = null;
    target.rl_solid_food_search = null;
    target.tv_age_more = null;
    target.tv_funcation_more = null;
    target.tv_hot_more = null;
    target.grid_age = null;
    target.grid_funcation = null;
    target.grid_hot = null;
  }
}
