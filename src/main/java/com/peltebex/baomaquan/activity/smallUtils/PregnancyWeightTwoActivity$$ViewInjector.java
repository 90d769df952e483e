/*
 * Binds the six result text views of PregnancyWeightTwoActivity and attaches debounced click
 * listeners that send the back icon and the start button to its onClick(View). The views are
 * looked up by id in the source, so inject has to follow setContentView. reset later drops the six
 * field references but leaves the listeners on the views.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class PregnancyWeightTwoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PregnancyWeightTwoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pregnancy_two_tv_weight, "field 'mPregnancyTwoTvWeight'");
    target.mPregnancyTwoTvWeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.pregnancy_two_tv_height, "field 'mPregnancyTwoTvHeight'");
    target.mPregnancyTwoTvHeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.pregnancy_two_tv_jianyi, "field 'mPregnancyTwoTvJianyi'");
    target.mPregnancyTwoTvJianyi = (TextView) view;
    view = finder.findRequiredView(source, R.id.pregnancy_two_tv_zao, "field 'mPregnancyTwoTvZao'");
    target.mPregnancyTwoTvZao = (TextView) view;
    view = finder.findRequiredView(source, R.id.pregnancy_two_tv_zhong, "field 'mPregnancyTwoTvZhong'");
    target.mPregnancyTwoTvZhong = (TextView) view;
    view = finder.findRequiredView(source, R.id.pregnancy_two_tv_wan, "field 'mPregnancyTwoTvWan'");
    target.mPregnancyTwoTvWan = (TextView) view;
    // The back icon and the start button are only click targets, so each gets a listener but no
    // field and has no entry in reset.
    view = finder.findRequiredView(source, R.id.pregnancy_two_iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pregnancy_two_bt_start, "method 'onClick'");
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
   * Clears exactly the six fields that inject assigned, in the same order.
   */
  public static void reset(PregnancyWeightTwoActivity target) {
    target.mPregnancyTwoTvWeight = null;
    target.mPregnancyTwoTvHeight = null;
    target.mPregnancyTwoTvJianyi = null;
    target.mPregnancyTwoTvZao = null;
    target.mPregnancyTwoTvZhong = null;
    target.mPregnancyTwoTvWan = null;
  }
}
