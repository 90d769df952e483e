/*
 * Binds BabyDistinctionActivity's views for ButterKnife. inject finds the back icon, the title
 * text and the two sex RadioButtons by id in source and stores each in its field on target. Clicks
 * on the back icon and both buttons are routed through DebouncingOnClickListener to
 * target.onClick. reset sets those four fields back to null.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class BabyDistinctionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.BabyDistinctionActivity target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description if the layout has no view with
    // this id, so a layout change shows up here instead of as a null field later.
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mIncludeTextTv = (TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
    view = finder.findRequiredView(source, R.id.baby_distinction_boy, "field 'mBabyDistinctionBoy' and method 'onClick'");
    target.mBabyDistinctionBoy = (RadioButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The baby_distinction_gril view goes into the field named mBabyDistinction, matching the
    // @InjectView on that field.
    view = finder.findRequiredView(source, R.id.baby_distinction_gril, "field 'mBabyDistinction' and method 'onClick'");
    target.mBabyDistinction = (RadioButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.peltebex.baomaquan.activity.BabyDistinctionActivity target) {
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.mBabyDistinctionBoy = null;
    target.mBabyDistinction = null;
  }
}
