/*
 * Fills the reply-header holder's fields by looking each id up in the inflated header view passed
 * as `source`. Unlike the activity binder, it attaches no click listeners. It also leaves the
 * holder's grid field alone, because the activity looks that grid up itself only when the question
 * has images. `reset` nulls every field that `inject` set.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class QuestionsMomActivity$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.QuestionsMomActivity.ViewHolder target, Object source) {
    View view;
    // The cast relies on the header layout placing a SimpleDraweeView at this id; any other view
    // type there fails with a ClassCastException at bind time.
    view = finder.findRequiredView(source, R.id.questions_mom_head_iv, "field 'mQuestionsMomHeadIv'");
    target.mQuestionsMomHeadIv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.questions_mom_name_tv, "field 'mQuestionsMomNameTv'");
    target.mQuestionsMomNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_mom_babyage_tv, "field 'mQuestionsMomBabyageTv'");
    target.mQuestionsMomBabyageTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_mom_question_tv, "field 'mQuestionsMomQuestionTv'");
    target.mQuestionsMomQuestionTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_mom_name_evel_tv, "field 'mQuestionsMomNameEvelTv'");
    target.mQuestionsMomNameEvelTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_mom_name_time_tv, "field 'mQuestionsMomNameTimeTv'");
    target.mQuestionsMomNameTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_mom_answer_tv, "field 'mQuestionsMomAnswerTv'");
    target.mQuestionsMomAnswerTv = (TextView) view;
    // The activity shows or hides this crown image depending on the poster's recommend flag, so it
    // must always be present in the header layout.
    view = finder.findRequiredView(source, R.id.questions_mom_head_crown, "field 'questions_mom_head_crown'");
    target.questions_mom_head_crown = (ImageView) view;
  }

  /**
   * This clears only the fields bound above, so the grid field keeps whatever the activity
   * assigned to it.
   */
  public static void reset(com.peltebex.baomaquan.activity.QuestionsMomActivity.ViewHolder target) {
    target.mQuestionsMomHeadIv = null;
    target.mQuestionsMomNameTv = null;
    target.mQuestionsMomBabyageTv = null;
    target.mQuestionsMomQuestionTv = null;
    target.mQuestionsMomNameEvelTv = null;
    target.mQuestionsMomNameTimeTv = null;
    target.mQuestionsMomAnswerTv = null;
    target.questions_mom_head_crown = null;
  }
}
