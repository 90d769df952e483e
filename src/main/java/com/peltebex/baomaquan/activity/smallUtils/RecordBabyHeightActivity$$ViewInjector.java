/*
 * Binds the date label, value label and HeightRulerView of RecordBabyHeightActivity and wires
 * three debounced click targets (back icon, save text, date row) to its onClick(View). Lookups use
 * ids in the given source, so inject needs the layout in place first. reset nulls the three bound
 * fields.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.HeightRulerView;

public class RecordBabyHeightActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecordBabyHeightActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record_height_tv_date, "field 'mRecordHeightTvDate'");
    target.mRecordHeightTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.record_height_tv_weight, "field 'mRecordHeightTvWeight'");
    target.mRecordHeightTvWeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.record_height_ruler_height, "field 'mRecordHeightRulerHeight'");
    target.mRecordHeightRulerHeight = (HeightRulerView) view;
    // From here on the views are click targets only, so each gets a listener and no field.
    view = finder.findRequiredView(source, R.id.record_height_iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.record_height_tv_save, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.record_height_rl_selectdate, "method 'onClick'");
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
   * Listeners set during inject stay on the views; only the three field references are dropped.
   */
  public static void reset(RecordBabyHeightActivity target) {
    target.mRecordHeightTvDate = null;
    target.mRecordHeightTvWeight = null;
    target.mRecordHeightRulerHeight = null;
  }
}
