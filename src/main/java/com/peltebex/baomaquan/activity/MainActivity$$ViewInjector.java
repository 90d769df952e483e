/*
 * Binds MainActivity's six view fields from its layout and sends clicks on the three stage images
 * to MainActivity.onClick through debouncing listeners; reset nulls the same fields. Each lookup
 * uses findRequiredView, so a missing id makes inject throw with the quoted field name in the
 * message.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTitleText'");
    target.mIncludeTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_pregnancy_iv, "field 'mMainPregnancyIv' and method 'onClick'");
    target.mMainPregnancyIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    // The text view is bound without a listener, so tapping it does nothing.
    view = finder.findRequiredView(source, R.id.main_pregnancy_text, "field 'mMainPregnancyText'");
    target.mMainPregnancyText = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_prepare_iv, "field 'mMainPrepareIv' and method 'onClick'");
    target.mMainPrepareIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.main_born_iv, "field 'mMainBornIv' and method 'onClick'");
    target.mMainBornIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    // The back image gets no listener here; MainActivity hides it after injection.
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv'");
    target.mIncludeBackIv = (ImageView) view;
  }

  /**
   * Only the field references are cleared; listeners stay on the views.
   */
  public static void reset(MainActivity target) {
    target.mIncludeTitleText = null;
    target.mMainPregnancyIv = null;
    target.mMainPregnancyText = null;
    target.mMainPrepareIv = null;
    target.mMainBornIv = null;
    target.mIncludeBackIv = null;
  }
}
