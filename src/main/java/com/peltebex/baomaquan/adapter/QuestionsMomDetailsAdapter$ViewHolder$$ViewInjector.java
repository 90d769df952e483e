/*
 * Binds the views of one reply row to the fields of QuestionsMomDetailsAdapter.ViewHolder for
 * Butter Knife. inject looks up each required view by id in the given source and casts it to the
 * field's type, and reset sets those fields back to null. The ViewHolder constructor calls inject
 * through ButterKnife.inject, and reset lets the holder drop its references to the row's views.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class QuestionsMomDetailsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuestionsMomDetailsAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source, and the quoted string names the
    // field in that error; a view of the wrong type fails at the cast on the next line instead.
    view = finder.findRequiredView(source, R.id.questions_mom_item_head_iv, "field 'mQuestionsMomItemHeadIv'");
    target.mQuestionsMomItemHeadIv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.questions_mom_item_name_tv, "field 'mQuestionsMomItemNameTv'");
    target.mQuestionsMomItemNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_mom_item_babyage_tv, "field 'mQuestionsMomItemBabyageTv'");
    target.mQuestionsMomItemBabyageTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_mom_name_item_evel_tv, "field 'mQuestionsMomNameItemEvelTv'");
    target.mQuestionsMomNameItemEvelTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_mom_item_time_tv, "field 'mQuestionsMomItemTimeTv'");
    target.mQuestionsMomItemTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_mom_item_question_tv, "field 'mQuestionsMomItemQuestionTv'");
    target.mQuestionsMomItemQuestionTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_mom_item_praise_rb, "field 'mQuestionsMomItemPraiseRb'");
    target.mQuestionsMomItemPraiseRb = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rl_praise, "field 'rl_praise'");
    target.rl_praise = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.questions_mom_item_crown, "field 'questions_mom_item_crown'");
    target.questions_mom_item_crown = (ImageView) view;
  }

  /**
   * Clears the same nine fields that inject fills, so the holder keeps no views after a reset.
   */
  public static void reset(QuestionsMomDetailsAdapter.ViewHolder target) {
    target.mQuestionsMomItemHeadIv = null;
    target.mQuestionsMomItemNameTv = null;
    target.mQuestionsMomItemBabyageTv = null;
    target.mQuestionsMomNameItemEvelTv = null;
    target.mQuestionsMomItemTimeTv = null;
    target.mQuestionsMomItemQuestionTv = null;
    target.mQuestionsMomItemPraiseRb = null;
    target.rl_praise = null;
    target.questions_mom_item_crown = null;
  }
}
