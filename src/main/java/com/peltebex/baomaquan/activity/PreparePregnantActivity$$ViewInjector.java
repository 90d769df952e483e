/*
 * Finds the six views PreparePregnantActivity declares with @InjectView and assigns them to its
 * fields. Five of them get click listeners that all call the activity's onClick, which tells them
 * apart by view id. reset undoes inject by clearing the same six fields. The activity calls
 * ButterKnife.inject right after setContentView, because every lookup here needs the layout to be
 * in place.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class PreparePregnantActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.PreparePregnantActivity target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the quoted text names the field and handler
    // in that error.
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (android.widget.ImageView) view;
    // Each click goes through a debouncing listener, so taps that follow one another too quickly
    // are ignored and two dialogs or two saves are not started.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title view is only assigned and gets no click listener.
    target.mIncludeTextTv = (android.widget.TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
    view = finder.findRequiredView(source, R.id.prepare_pregnancy_menses_date_tv, "field 'mPreparePregnancyMensesDateTv' and method 'onClick'");
    target.mPreparePregnancyMensesDateTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.prepare_pregnancy_menses_date_et, "field 'mPreparePregnancyMensesDateEt' and method 'onClick'");
    // The view is cast to TextView to match the field's declared type. Tapping it opens a wheel
    // dialog rather than text entry.
    target.mPreparePregnancyMensesDateEt = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.prepare_pregnancy_menses_period_et, "field 'mPreparePregnancyMensesPeriodEt' and method 'onClick'");
    target.mPreparePregnancyMensesPeriodEt = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.prepare_pregnancy_menses_period_save_tv, "field 'mPreparePregnancyMensesPeriodSaveTv' and method 'onClick'");
    target.mPreparePregnancyMensesPeriodSaveTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears all six fields that inject set, releasing the activity's references to its views.
   */
  public static void reset(com.peltebex.baomaquan.activity.PreparePregnantActivity target) {
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.mPreparePregnancyMensesDateTv = null;
    target.mPreparePregnancyMensesDateEt = null;
    target.mPreparePregnancyMensesPeriodEt = null;
    target.mPreparePregnancyMensesPeriodSaveTv = null;
  }
}
