/*
 * Binds the question-board fragment's views from a layout and wires their clicks. inject looks up
 * each view by id through the finder, casts it to the field's type and stores it on the target.
 * Clickable views get a debouncing listener that forwards to the target's single onClick(View),
 * which then switches on the view id. reset undoes the field assignments so the fragment holds no
 * views after its view is destroyed.
 */
package com.peltebex.baomaquan.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.view.AutoListView;
import com.peltebex.baomaquan.view.Hlistview;

/**
 * Injector for com.peltebex.baomaquan.fragment.FragmentQuestions
 */
public class FragmentQuestions$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description in its error when an id is absent from
   * source, and each cast throws if the layout's widget type differs, so layout and field types
   * must stay in step.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentQuestions target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_questions_myhlv, "field 'mHlistview'");
    target.mHlistview = (Hlistview) view;
    view = finder.findRequiredView(source, R.id.fragment_question_title_iv, "field 'mFragmentQuestionTitleIv' and method 'onClick'");
    target.mFragmentQuestionTitleIv = (ImageButton) view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's handling
    // has finished, which prevents double requests from rapid taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_questions_new_tv, "field 'mFragmentQuestionsNewTv' and method 'onClick'");
    target.mFragmentQuestionsNewTv = (RadioButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_questions_choice_tv, "field 'mFragmentQuestionsChoiceTv' and method 'onClick'");
    target.mFragmentQuestionsChoiceTv = (RadioButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_questions_age_tv, "field 'mFragmentQuestionsAgeTv' and method 'onClick'");
    target.mFragmentQuestionsAgeTv = (RadioButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_questions_new_questions1, "field 'mQuestions1' and method 'onClick'");
    target.mQuestions1 = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_questions_new_questions2, "field 'mQuestions2' and method 'onClick'");
    target.mQuestions2 = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_questions_new_questions3, "field 'mQuestions3' and method 'onClick'");
    target.mQuestions3 = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // These three containers and the list views below are bound as fields only. They get no click
    // listener here.
    view = finder.findRequiredView(source, R.id.fragment_question_new, "field 'mNew'");
    target.mNew = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_question_choice, "field 'mChoice'");
    target.mChoice = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_question_age, "field 'mAge'");
    target.mAge = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.questions_autolistview, "field 'mListView'");
    target.mListView = (AutoListView) view;
    view = finder.findRequiredView(source, R.id.questions_default, "field 'mRelativeLayout'");
    target.mRelativeLayout = (RelativeLayout) view;
    // The retry button has no field, so it is bound only for its click and does not appear in
    // reset.
    view = finder.findRequiredView(source, R.id.questions_bt_load, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the fields that inject assigned. Listeners stay attached to the detached views.
   * Callers in the fragment re-find views from parentView when a field is null.
   */
  public static void reset(FragmentQuestions target) {
    target.mHlistview = null;
    target.mFragmentQuestionTitleIv = null;
    target.mFragmentQuestionsNewTv = null;
    target.mFragmentQuestionsChoiceTv = null;
    target.mFragmentQuestionsAgeTv = null;
    target.mQuestions1 = null;
    target.mQuestions2 = null;
    target.mQuestions3 = null;
    target.mNew = null;
    target.mChoice = null;
    target.mAge = null;
    target.mListView = null;
    target.mRelativeLayout = null;
  }
}
