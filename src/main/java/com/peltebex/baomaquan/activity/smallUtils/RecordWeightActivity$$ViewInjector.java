/*
 * Binds RecordWeightActivity's date label, weight label, weight ruler and date-row container to
 * its fields. It also routes the back, save and date-row views to the activity's one onClick
 * handler. Each lookup uses findRequiredView, so a layout lacking any of these ids makes inject
 * fail with the quoted field or method name. reset clears the four view fields.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.RulerWeightView;

public class RecordWeightActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecordWeightActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record_weight_tv_date, "field 'mRecordWeightTvDate'");
    target.mRecordWeightTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.record_weight_tv_weight, "field 'mRecordWeightTvWeight'");
    target.mRecordWeightTvWeight = (TextView) view;
    // The id carries "height" and the field is mRulerHeight, but the view is cast to
    // RulerWeightView.
    view = finder.findRequiredView(source, R.id.record_weight_ruler_height, "field 'mRulerHeight'");
    target.mRulerHeight = (RulerWeightView) view;
    view = finder.findRequiredView(source, R.id.record_weight_rlayout, "field 'mRelativeLayout'");
    target.mRelativeLayout = (RelativeLayout) view;
    // Each click target gets its own debouncing listener, so a rapid repeat tap is dropped.
    // onClick separates the three targets by view id.
    view = finder.findRequiredView(source, R.id.record_weight_iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.record_weight_tv_save, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.record_weight_rl_selectdate, "method 'onClick'");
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

  public static void reset(RecordWeightActivity target) {
    target.mRecordWeightTvDate = null;
    target.mRecordWeightTvWeight = null;
    target.mRulerHeight = null;
    target.mRelativeLayout = null;
  }
}
