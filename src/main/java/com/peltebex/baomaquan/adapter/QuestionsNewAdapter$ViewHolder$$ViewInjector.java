/*
 * Binds the view fields of QuestionsNewAdapter.ViewHolder to the child views of an inflated row,
 * and clears them again. inject looks up each id through ButterKnife's Finder with
 * findRequiredView, which fails when the layout lacks that id. The description string passed with
 * each lookup names the field for that failure message. Each result is cast to the field's
 * declared type, so a view of another class causes a ClassCastException. reset sets the same ten
 * fields back to null.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class QuestionsNewAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the row view that ViewHolder's constructor passes to ButterKnife.inject; each
   * required lookup must succeed before the next field is bound.
   */
  public static void inject(ButterKnife.Finder finder, final QuestionsNewAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.questions_new_item_head_iv, "field 'mQuestionsNewItemHeadIv'");
    target.mQuestionsNewItemHeadIv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.questions_new_item_name_tv, "field 'mQuestionsNewItemNameTv'");
    target.mQuestionsNewItemNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_new_item_babyage_tv, "field 'mQuestionsNewItemBabyageTv'");
    target.mQuestionsNewItemBabyageTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_new_item_question_tv, "field 'mQuestionsNewItemQuestionTv'");
    target.mQuestionsNewItemQuestionTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_new_item_questiontime_tv, "field 'mQuestionsNewItemQuestiontimeTv'");
    target.mQuestionsNewItemQuestiontimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_new_item_answer_tv, "field 'mQuestionsNewItemAnswerTv'");
    target.mQuestionsNewItemAnswerTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_new_item_answer_num_tv, "field 'mQuestionsNewItemAnswerNumTv'");
    target.mQuestionsNewItemAnswerNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_new_item_answer_ta_tv, "field 'mQuestionsNewItemAnswerTaTv'");
    target.mQuestionsNewItemAnswerTaTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_new_item_crown, "field 'questions_new_item_crown'");
    target.questions_new_item_crown = (ImageView) view;
    view = finder.findRequiredView(source, R.id.questions_new_item_evel_tv, "field 'mQuestionsNewItemEvelTv'");
    target.mQuestionsNewItemEvelTv = (TextView) view;
  }

  /**
   * Nulls all ten fields bound by inject, so the holder stops referencing the row's views.
   */
  public static void reset(QuestionsNewAdapter.ViewHolder target) {
    target.mQuestionsNewItemHeadIv = null;
    target.mQuestionsNewItemNameTv = null;
    target.mQuestionsNewItemBabyageTv = null;
    target.mQuestionsNewItemQuestionTv = null;
    target.mQuestionsNewItemQuestiontimeTv = null;
    target.mQuestionsNewItemAnswerTv = null;
    target.mQuestionsNewItemAnswerNumTv = null;
    target.mQuestionsNewItemAnswerTaTv = null;
    target.questions_new_item_crown = null;
    target.mQuestionsNewItemEvelTv = null;
  }
}
