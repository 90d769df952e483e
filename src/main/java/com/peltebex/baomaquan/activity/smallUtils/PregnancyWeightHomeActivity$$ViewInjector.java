/*
 * Binds the views of PregnancyWeightHomeActivity to its fields and wires its click handlers.
 * inject looks up each view by resource id in source through the ButterKnife Finder, casts it to
 * the field's type and stores it on target. Four views also get a listener that forwards clicks to
 * target.onClick. reset sets every bound field back to null so the views are no longer held.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.HorizontalLineView;
import com.peltebex.baomaquan.view.LeftWeightLineView;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;
import com.peltebex.baomaquan.view.RightLineView;

public class PregnancyWeightHomeActivity$$ViewInjector {
  /**
   * findRequiredView throws if an id is not present in source, and the quoted description names
   * the field or method in that error, so inject fails on the first missing view instead of
   * leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final PregnancyWeightHomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pregnancy_home_tv_date, "field 'mPregnancyHomeTvDate'");
    target.mPregnancyHomeTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.pregnancy_home_tv_yqtz, "field 'mPregnancyHomeTvYqtz'");
    target.mPregnancyHomeTvYqtz = (TextView) view;
    view = finder.findRequiredView(source, R.id.pregnancy_home_tv_weight, "field 'mPregnancyHomeTvWeight' and method 'onClick'");
    target.mPregnancyHomeTvWeight = (TextView) view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap on this view calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.pregnancy_home_tv_benzhoutizhong, "field 'mPregnancyHomeTvBenzhoutizhong'");
    target.mPregnancyHomeTvBenzhoutizhong = (TextView) view;
    view = finder.findRequiredView(source, R.id.mPregnancyHomeTvQushitu, "field 'mPregnancyHomeTvQushitu'");
    // No cast is needed here because the target field is declared as a plain View.
    target.mPregnancyHomeTvQushitu = view;
    view = finder.findRequiredView(source, R.id.pregnancy_home_listview, "field 'mListview'");
    target.mListview = (MyQuestionsSituationLv) view;
    view = finder.findRequiredView(source, R.id.pregnancy_home_tv_quxian, "field 'mPregnancyHomeTvQuxian' and method 'onClick'");
    target.mPregnancyHomeTvQuxian = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.pregnancy_home_tv_jilu, "field 'mPregnancyHomeTvJilu' and method 'onClick'");
    target.mPregnancyHomeTvJilu = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.pregnancy_home_tv_content, "field 'mPregnancyHomeTvContent'");
    target.mPregnancyHomeTvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.left_weight_line, "field 'left_weight_line'");
    target.left_weight_line = (LeftWeightLineView) view;
    view = finder.findRequiredView(source, R.id.right_line, "field 'right_line'");
    target.right_line = (RightLineView) view;
    view = finder.findRequiredView(source, R.id.horizontalLineView, "field 'horizontalLineView'");
    target.horizontalLineView = (HorizontalLineView) view;
    view = finder.findRequiredView(source, R.id.pregnancy_home_tv_null, "field 'mTVnull'");
    target.mTVnull = (TextView) view;
    // The back view is only wired to onClick and never stored on target, which is why reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.pregnancy_home_iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Nulls exactly the thirteen fields inject assigned; listeners set on the views themselves are
   * left in place.
   */
  public static void reset(PregnancyWeightHomeActivity target) {
    target.mPregnancyHomeTvDate = null;
    target.mPregnancyHomeTvYqtz = null;
    target.mPregnancyHomeTvWeight = null;
    target.mPregnancyHomeTvBenzhoutizhong = null;
    target.mPregnancyHomeTvQushitu = null;
    target.mListview = null;
    target.mPregnancyHomeTvQuxian = null;
    target.mPregnancyHomeTvJilu = null;
    target.mPregnancyHomeTvContent = null;
    target.left_weight_line = null;
    target.right_line = null;
    target.horizontalLineView = null;
    target.mTVnull = null;
  }
}
