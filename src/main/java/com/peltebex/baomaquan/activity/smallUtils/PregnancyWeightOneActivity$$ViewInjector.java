/*
 * Binds the four annotated widgets of PregnancyWeightOneActivity from the given source and routes
 * clicks on the height field, weight field, look button and back row to its single onClick(View).
 * inject has to run after the layout is set, because findRequiredView looks up each id in the
 * source. reset clears the field references so the activity stops holding those widgets.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class PregnancyWeightOneActivity$$ViewInjector {
  /**
   * Each listener is a DebouncingOnClickListener that passes the clicked view on to
   * target.onClick, which then branches on that view's id.
   */
  public static void inject(ButterKnife.Finder finder, final PregnancyWeightOneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pregnancy_one_tv_title, "field 'mPregnancyOneTvTitle'");
    target.mPregnancyOneTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.pregnancy_et_height, "field 'mPregnancyEtHeight' and method 'onClick'");
    target.mPregnancyEtHeight = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pregnancy_et_weight, "field 'mPregnancyEtWeight' and method 'onClick'");
    target.mPregnancyEtWeight = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pregnancy_one_bt_look, "field 'mPregnancyOneBtLook' and method 'onClick'");
    target.mPregnancyOneBtLook = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back row gets a click listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.pregnancy_one_rl_relative, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Nulls the same four fields that inject filled; the click listeners set on the views are not
   * removed here.
   */
  public static void reset(PregnancyWeightOneActivity target) {
    target.mPregnancyOneTvTitle = null;
    target.mPregnancyEtHeight = null;
    target.mPregnancyEtWeight = null;
    target.mPregnancyOneBtLook = null;
  }
}
