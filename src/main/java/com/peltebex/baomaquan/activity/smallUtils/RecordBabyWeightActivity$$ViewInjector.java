/*
 * Binds RecordBabyWeightActivity to its layout: inject looks up each required view in source by
 * id, casts three of them into the activity's fields, and gives the back, save and date-row views
 * click listeners. Each listener forwards the clicked view to the single target.onClick, which
 * branches on the view id. reset clears only the three view fields and leaves the click listeners
 * attached.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.RulerWeightView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class RecordBabyWeightActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecordBabyWeightActivity target, Object source) {
    View view;
    // The description string names the field or method in the error Butter Knife raises when a
    // required view is missing from source.
    view = finder.findRequiredView(source, R.id.record_weight_tv_date, "field 'mRecordWeightTvDate'");
    target.mRecordWeightTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.record_weight_tv_weight, "field 'mRecordWeightTvWeight'");
    target.mRecordWeightTvWeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.record_weight_ruler_height, "field 'mRulerHeight'");
    target.mRulerHeight = (RulerWeightView) view;
    view = finder.findRequiredView(source, R.id.record_weight_iv_back, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released, so a double tap on save posts once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.record_weight_tv_save, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.record_weight_rl_selectdate, "method 'onClick'");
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
   * Only the injected fields are nulled; the listeners set in inject stay on their views.
   */
  public static void reset(RecordBabyWeightActivity target) {
    target.mRecordWeightTvDate = null;
    target.mRecordWeightTvWeight = null;
    target.mRulerHeight = null;
  }
}
