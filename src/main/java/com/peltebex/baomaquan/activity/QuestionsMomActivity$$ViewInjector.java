/*
 * Binds the question screen's views by id onto the activity's fields and sends clicks on the back
 * icon and on the send text to the activity's onClick. `inject` has to run after the content view
 * is set, because each lookup searches `source` for the id. `reset` clears the same six fields so
 * that the activity no longer holds the views.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;

public class QuestionsMomActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.QuestionsMomActivity target, Object source) {
    View view;
    // The quoted description names the field and method being bound, and ButterKnife puts it in
    // the error it raises when this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeWhiteBackIv' and method 'onClick'");
    target.mIncludeWhiteBackIv = (ImageView) view;
    // The debouncing listener drops a repeat click that arrives before the current click event has
    // been handled, so fast taps on back or send call onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeWhiteTextTv'");
    target.mIncludeWhiteTextTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.question_mom_lv, "field 'mQuestionMomLv'");
    target.mQuestionMomLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.questions_mom_answer_et, "field 'mQuestionsMomAnswerEt'");
    target.mQuestionsMomAnswerEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.questions_mom_send_tv, "field 'mQuestionsMomSendTv' and method 'onClick'");
    target.mQuestionsMomSendTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This is kept as a plain View because the activity only uses it as the anchor for the reward
    // popup.
    view = finder.findRequiredView(source, R.id.wpos_layout, "field 'wpos_layout'");
    target.wpos_layout = view;
  }

  public static void reset(com.peltebex.baomaquan.activity.QuestionsMomActivity target) {
    target.mIncludeWhiteBackIv = null;
    target.mIncludeWhiteTextTv = null;
    target.mQuestionMomLv = null;
    target.mQuestionsMomAnswerEt = null;
    target.mQuestionsMomSendTv = null;
    target.wpos_layout = null;
  }
}
