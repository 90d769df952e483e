/*
 * Binds every view field of QuestionsSituationActivity from the given source, attaches three click
 * handlers, and offers a matching reset that drops the references. inject looks up each id with
 * findRequiredView, casts the result to the field's type and stores it on the target. Three of the
 * views also get a debouncing listener that forwards the click to target.onClick. reset only
 * undoes the field assignments; the listeners stay attached to the views.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class QuestionsSituationActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * or method in that failure message. The first missing view in this order is the one reported.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.QuestionsSituationActivity target, Object source) {
    // One local is reused for every lookup. Each cast comes right after its own lookup, so a
    // layout view of another type fails at that cast.
    View view;
    view = finder.findRequiredView(source, R.id.include_title, "field 'mIncludeTitle'");
    target.mIncludeTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (ImageView) view;
    // DebouncingOnClickListener drops further clicks, across all debounced views, until the main
    // thread re-enables it. A quick double tap on back therefore reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed on so onClick can switch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
    target.mIncludeTextTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.question_scrollview, "field 'mScroll'");
    target.mScroll = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.questions_situation_head_iv, "field 'mQuestionsSituationHeadIv'");
    target.mQuestionsSituationHeadIv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.questions_situation_head_name_tv, "field 'mQuestionsSituationHeadNameTv'");
    target.mQuestionsSituationHeadNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_situation_body_tv, "field 'mQuestionsSituationBodyTv'");
    target.mQuestionsSituationBodyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_situation_img_gv, "field 'mQuestionsSituationBodyImgGv'");
    target.mQuestionsSituationBodyImgGv = (GridView) view;
    view = finder.findRequiredView(source, R.id.questions_situation_mavin_head_iv, "field 'mQuestionsSituationMavinHeadIv'");
    target.mQuestionsSituationMavinHeadIv = (SimpleDraweeView) view;
    // This listener lasts only until the activity's setData installs its own OnClickListener on
    // the same view. A view holds a single click listener, so the new one replaces this one.
    view = finder.findRequiredView(source, R.id.questions_situation_mavin_speech_tv, "field 'mQuestionsSituationMavinSpeechTv' and method 'onClick'");
    target.mQuestionsSituationMavinSpeechTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The speech-time view is stored in mQuestionsSituationMavinMoneyTv, and the activity's
    // setTime writes the recording duration into that field.
    view = finder.findRequiredView(source, R.id.questions_situation_mavin_speech_time_tv, "field 'mQuestionsSituationMavinMoneyTv'");
    target.mQuestionsSituationMavinMoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_situation_mavin_detail_tv, "field 'mQuestionsSituationMavinDetailTv'");
    target.mQuestionsSituationMavinDetailTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_situation_mavin_time_tv, "field 'mQuestionsSituationMavinTimeTv'");
    target.mQuestionsSituationMavinTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_situation_mavin_speech_voice_iv, "field 'mQuestionsSituationMavinSpeechVoiceIv'");
    target.mQuestionsSituationMavinSpeechVoiceIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.questions_situation_mavin_praise_rb, "field 'mQuestionsSituationMavinPraiseRb'");
    target.mQuestionsSituationMavinPraiseRb = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.questions_situation_mavin_interest_tv, "field 'mQuestionsSituationMavinInterestTv'");
    target.mQuestionsSituationMavinInterestTv = (TextView) view;
    // Taps on this row reach onClick, which opens the doctor screen once the question detail has
    // loaded.
    view = finder.findRequiredView(source, R.id.questions_situation_mavin_head2_rl, "field 'mQuestionsSituationMavinHead2Rl' and method 'onClick'");
    target.mQuestionsSituationMavinHead2Rl = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.questions_situation_mavin_head2_iv, "field 'mQuestionsSituationMavinHead2Iv'");
    target.mQuestionsSituationMavinHead2Iv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.questions_situation_mavin_head2_name_tv, "field 'mQuestionsSituationMavinHead2NameTv'");
    target.mQuestionsSituationMavinHead2NameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_situation_mavin_head2_detail_tv, "field 'mQuestionsSituationMavinHead2DetailTv'");
    target.mQuestionsSituationMavinHead2DetailTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_situation_mavin_head2_body_tv, "field 'mQuestionsSituationMavinHead2BodyTv'");
    target.mQuestionsSituationMavinHead2BodyTv = (TextView) view;
    // Only the list itself is bound here; the activity wires its item clicks after the related
    // questions arrive.
    view = finder.findRequiredView(source, R.id.questions_situation_ask_lv, "field 'mQuestionsSituationAskLv'");
    target.mQuestionsSituationAskLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.questions_situation_head_crowm_iv, "field 'mQuestionsSituationHeadCrowmIv'");
    target.mQuestionsSituationHeadCrowmIv = (ImageView) view;
  }
  /**
   * Sets every injected field back to null so the activity keeps no view references. The views and
   * the listeners attached in inject are left as they are.
   */
  public static void reset(com.peltebex.baomaquan.activity.QuestionsSituationActivity target) {
    target.mIncludeTitle = null;
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.mScroll = null;
    target.mQuestionsSituationHeadIv = null;
    target.mQuestionsSituationHeadNameTv = null;
    target.mQuestionsSituationBodyTv = null;
    target.mQuestionsSituationBodyImgGv = null;
    target.mQuestionsSituationMavinHeadIv = null;
    target.mQuestionsSituationMavinSpeechTv = null;
    target.mQuestionsSituationMavinMoneyTv = null;
    target.mQuestionsSituationMavinDetailTv = null;
    target.mQuestionsSituationMavinTimeTv = null;
    target.mQuestionsSituationMavinSpeechVoiceIv = null;
    target.mQuestionsSituationMavinPraiseRb = null;
    target.mQuestionsSituationMavinInterestTv = null;
    target.mQuestionsSituationMavinHead2Rl = null;
    target.mQuestionsSituationMavinHead2Iv = null;
    target.mQuestionsSituationMavinHead2NameTv = null;
    target.mQuestionsSituationMavinHead2DetailTv = null;
    target.mQuestionsSituationMavinHead2BodyTv = null;
    target.mQuestionsSituationAskLv = null;
    target.mQuestionsSituationHeadCrowmIv = null;
  }
}
