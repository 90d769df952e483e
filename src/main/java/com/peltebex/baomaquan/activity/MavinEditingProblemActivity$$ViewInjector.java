/*
 * Binds the views of the question-editing layout into the activity's fields, and clears them again
 * on reset. inject looks up each required view by its resource id in source and casts it to the
 * field's widget type. For the back image, the camera image and the pay text, it also attaches a
 * debouncing listener that forwards the tap to target.onClick. reset sets to null every field that
 * inject assigned. inject must run after the layout is inflated, because each lookup expects its
 * id to be present.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class MavinEditingProblemActivity$$ViewInjector {
  /**
   * Each findRequiredView call gets a description string, which ButterKnife uses in its error when
   * the view is missing. The returned view is reused across the calls through the single local
   * variable.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.MavinEditingProblemActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeWhiteBackIv' and method 'onClick'");
    target.mIncludeWhiteBackIv = (android.widget.ImageView) view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so one tap produces one onClick call on the activity.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeWhiteTextTv'");
    target.mIncludeWhiteTextTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.include_title, "field 'mIncludeTitle'");
    target.mIncludeTitle = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mavin_editing_problem_head_iv, "field 'mMavinEditingProblemHeadIv'");
    target.mMavinEditingProblemHeadIv = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.mavin_editing_problem_name_tv, "field 'mMavinEditingProblemNameTv'");
    target.mMavinEditingProblemNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mavin_editing_problem_company_tv, "field 'mMavinEditingProblemCompanyTv'");
    target.mMavinEditingProblemCompanyTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mavin_editing_problem_money_tv, "field 'mMavinEditingProblemMoneyTv'");
    target.mMavinEditingProblemMoneyTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mavin_editing_problem_body_et, "field 'mMavinEditingProblemBodyEt'");
    target.mMavinEditingProblemBodyEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.mavin_editing_problem_font_quantity_tv, "field 'mMavinEditingProblemFontQuantityTv'");
    target.mMavinEditingProblemFontQuantityTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mavin_editing_problem_camera_iv1, "field 'mMavinEditingProblemCameraIv1' and method 'onClick'");
    target.mMavinEditingProblemCameraIv1 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The layout id is spelled mg_girdview while the field is mg_gridview; both names are used
    // exactly as declared.
    view = finder.findRequiredView(source, R.id.mg_girdview, "field 'mg_gridview'");
    target.mg_gridview = (android.widget.GridView) view;
    view = finder.findRequiredView(source, R.id.mavin_editing_problem_pay_tv, "field 'mMavinEditingProblemPayTv' and method 'onClick'");
    target.mMavinEditingProblemPayTv = (android.widget.TextView) view;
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
   * Sets to null the same twelve fields that inject fills, so the activity stops holding
   * references to its views.
   */
  public static void reset(com.peltebex.baomaquan.activity.MavinEditingProblemActivity target) {
    target.mIncludeWhiteBackIv = null;
    target.mIncludeWhiteTextTv = null;
    target.mIncludeTitle = null;
    target.mMavinEditingProblemHeadIv = null;
    target.mMavinEditingProblemNameTv = null;
    target.mMavinEditingProblemCompanyTv = null;
    target.mMavinEditingProblemMoneyTv = null;
    target.mMavinEditingProblemBodyEt = null;
    target.mMavinEditingProblemFontQuantityTv = null;
    target.mMavinEditingProblemCameraIv1 = null;
    target.mg_gridview = null;
    target.mMavinEditingProblemPayTv = null;
  }
}
