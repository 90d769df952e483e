/*
 * Looks up the five views that PregnancyDateActivity marks with @InjectView, stores them in its
 * fields, and sends clicks on four of them to the activity's single onClick method. reset clears
 * the same fields again. The activity runs this through ButterKnife.inject(this) in onCreate, so
 * its setContentView call must come first or every lookup fails.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class PregnancyDateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.PregnancyDateActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout, and the quoted text names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (android.widget.ImageView) view;
    // The debouncing listener ignores clicks that follow one another too quickly, so a double tap
    // does not open the picker twice or save twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title view only gets its field set and is not clickable.
    target.mIncludeTextTv = (android.widget.TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
    view = finder.findRequiredView(source, R.id.pregnancy_date_text, "field 'mPregnancyText' and method 'onClick'");
    target.mPregnancyText = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pregnancy_date_save, "field 'mPregnancyDateSave' and method 'onClick'");
    target.mPregnancyDateSave = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pregnancy_date_count_text, "field 'mPregnancyDateCountText' and method 'onClick'");
    target.mPregnancyDateCountText = (android.widget.TextView) view;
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
   * Nulls every field that inject filled, so the activity stops holding its views after this call.
   */
  public static void reset(com.peltebex.baomaquan.activity.PregnancyDateActivity target) {
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.mPregnancyText = null;
    target.mPregnancyDateSave = null;
    target.mPregnancyDateCountText = null;
  }
}
