/*
 * Binds the expert list screen's views to ExpertListActivity fields by id and sends taps on two of
 * them to its onClick; reset clears those fields again.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.view.Hlistview;

public class ExpertListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExpertListActivity target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so every
    // field set here is non-null once inject returns.
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (ImageView) view;
    // Back and question buttons both reach the single onClick(View), which tells them apart by
    // view id; the debouncing listener drops rapid repeated taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
    target.mIncludeTextTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.questions_myhlv, "field 'mHlistview'");
    target.mHlistview = (Hlistview) view;
    view = finder.findRequiredView(source, R.id.question_iv, "field 'mQuestionIv' and method 'onClick'");
    target.mQuestionIv = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mavin_lv, "field 'mLv'");
    target.mLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.mavin_question, "field 'mMavinQuestion'");
    target.mMavinQuestion = (ImageView) view;
  }

  /**
   * Nulls each bound field so the activity no longer holds references to the views.
   */
  public static void reset(ExpertListActivity target) {
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.mHlistview = null;
    target.mQuestionIv = null;
    target.mLv = null;
    target.mMavinQuestion = null;
  }
}
