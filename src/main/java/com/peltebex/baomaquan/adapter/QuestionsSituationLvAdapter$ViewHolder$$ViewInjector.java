/*
 * Binds the three TextView fields of QuestionsSituationLvAdapter.ViewHolder to their views by id
 * with ButterKnife's required lookup, which fails when a view is absent. reset nulls the same
 * three fields.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class QuestionsSituationLvAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the freshly inflated row view; each result is cast to TextView.
   */
  public static void inject(ButterKnife.Finder finder, final QuestionsSituationLvAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_situation_item_question_tv, "field 'mQuestionSituationItemQuestionTv'");
    target.mQuestionSituationItemQuestionTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.question_situation_item_mavin_tv, "field 'mQuestionSituationItemMavinTv'");
    target.mQuestionSituationItemMavinTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.question_situation_item_mavin_allure, "field 'mQuestionSituationItemMavinAllure'");
    target.mQuestionSituationItemMavinAllure = (TextView) view;
  }

  public static void reset(QuestionsSituationLvAdapter.ViewHolder target) {
    target.mQuestionSituationItemQuestionTv = null;
    target.mQuestionSituationItemMavinTv = null;
    target.mQuestionSituationItemMavinAllure = null;
  }
}
