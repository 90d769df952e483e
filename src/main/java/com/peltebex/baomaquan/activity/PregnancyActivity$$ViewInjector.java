/*
 * Connects nine views of a PregnancyActivity to its fields and routes clicks on seven of them to
 * its onClick method. inject finds each view by id in the given source through the ButterKnife
 * Finder and casts it to the field's type. For the clickable ones it also attaches a
 * DebouncingOnClickListener that hands the clicked view to target.onClick, where a switch on the
 * id picks the action. The title text and the calculator container are bound without a listener,
 * and reset sets all nine fields back to null.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;

public class PregnancyActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final PregnancyActivity target, Object source) {
    View view;
    // Each findRequiredView call throws when its id is missing from the source, naming the field
    // and method from the quoted text.
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mIncludeTextTv = (TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
    view = finder.findRequiredView(source, R.id.pregnancy_text, "field 'mPregnancyText' and method 'onClick'");
    target.mPregnancyText = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pregnancy_last_menstrual_text, "field 'mPregnancyLastMenstrualText' and method 'onClick'");
    target.mPregnancyLastMenstrualText = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Bound as a TextView to match the field's declared type; its click opens the cycle length
    // dialog in onClick.
    view = finder.findRequiredView(source, R.id.pregnancy_menstrual_period_et, "field 'mPregnancyMenstrualPeriodEt' and method 'onClick'");
    target.mPregnancyMenstrualPeriodEt = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pregnancy_count, "field 'mPregnancyCount' and method 'onClick'");
    target.mPregnancyCount = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pregnancy_cancel, "field 'mPregnancyCancel' and method 'onClick'");
    target.mPregnancyCancel = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The container gets no listener; onClick shows or hides it when pregnancy_canculater_tv is
    // tapped.
    target.mPregnancyCanculaterLl = (LinearLayout) finder.findRequiredView(source, R.id.pregnancy_canculater_ll, "field 'mPregnancyCanculaterLl'");
    view = finder.findRequiredView(source, R.id.pregnancy_canculater_tv, "field 'mPregnancyCanculaterTv' and method 'onClick'");
    target.mPregnancyCanculaterTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Called after inject to drop the references to all nine views; the click listeners stay on the
   * views themselves.
   */
  public static void reset(PregnancyActivity target) {
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.mPregnancyText = null;
    target.mPregnancyLastMenstrualText = null;
    target.mPregnancyMenstrualPeriodEt = null;
    target.mPregnancyCount = null;
    target.mPregnancyCancel = null;
    target.mPregnancyCanculaterLl = null;
    target.mPregnancyCanculaterTv = null;
  }
}
