/*
 * Binds RecordHeadActivity to its layout: inject finds each required view in source by id, stores
 * three of them in the activity's fields, and attaches click listeners to the back, save and
 * date-row views. All three listeners call the same target.onClick, which tells the views apart by
 * id. reset sets the three fields back to null and leaves the listeners in place.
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
public class RecordHeadActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecordHeadActivity target, Object source) {
    View view;
    // If a view is absent, Butter Knife raises an error that includes this description of the
    // field or method being bound.
    view = finder.findRequiredView(source, R.id.record_head_tv_date, "field 'mRecordHeadTvDate'");
    target.mRecordHeadTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.record_head_tv_weight, "field 'mRecordHeadTvWeight'");
    target.mRecordHeadTvWeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.record_head_ruler_height, "field 'mRecordHeadRulerHeight'");
    target.mRecordHeadRulerHeight = (RulerWeightView) view;
    view = finder.findRequiredView(source, R.id.record_head_iv_back, "method 'onClick'");
    // The debouncing listener ignores a second click arriving before the first is released, so
    // rapid taps trigger the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.record_head_tv_save, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.record_head_rl_selectdate, "method 'onClick'");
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
   * Only fields are cleared; the views keep the listeners from inject.
   */
  public static void reset(RecordHeadActivity target) {
    target.mRecordHeadTvDate = null;
    target.mRecordHeadTvWeight = null;
    target.mRecordHeadRulerHeight = null;
  }
}
