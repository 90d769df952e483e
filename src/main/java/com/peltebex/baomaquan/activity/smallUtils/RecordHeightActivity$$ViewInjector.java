/*
 * Binds RecordHeightActivity's layout views to its fields and wires its back, save and date-row
 * views to its single onClick handler. Each lookup goes through findRequiredView, which fails with
 * the quoted field or method name if the id is absent from the inflated layout. reset later clears
 * the three view fields.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.RulerHeightView;

public class RecordHeightActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecordHeightActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record_height_tv_date, "field 'mRecordHeightTvDate'");
    target.mRecordHeightTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.record_height_tv_weight, "field 'mRecordHeightTvWeight'");
    target.mRecordHeightTvWeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.record_height_ruler_height, "field 'mRecordHeightRulerHeight'");
    target.mRecordHeightRulerHeight = (RulerHeightView) view;
    // Each of the three clickable views gets its own debouncing listener, so a rapid repeat tap is
    // dropped. All three call the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.record_height_iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.record_height_tv_save, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.record_height_rl_selectdate, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to their views.
   */
  public static void reset(RecordHeightActivity target) {
    target.mRecordHeightTvDate = null;
    target.mRecordHeightTvWeight = null;
    target.mRecordHeightRulerHeight = null;
  }
}
