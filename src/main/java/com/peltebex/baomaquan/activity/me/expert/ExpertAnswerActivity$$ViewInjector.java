/*
 * Binds the answer screen's views into an ExpertAnswerActivity and unbinds them again. inject
 * looks up each view by its id in source, casts it to the field's type and stores it on the
 * target. Seven of the views (back, submit, again, start, pause, play and stop) also get a click
 * listener, and every one of those listeners calls the same target.onClick, which tells them apart
 * by view id. reset sets all sixteen bound fields back to null.
 */
package com.peltebex.baomaquan.activity.me.expert;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.circleseekbar.CircularSeekBar;

public class ExpertAnswerActivity$$ViewInjector {
  /**
   * Must run after the layout is set, because each lookup is required. The quoted text names the
   * field, and the method when there is one, so a failed lookup can report which binding had no
   * view.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.me.expert.ExpertAnswerActivity target, Object source) {
    View view;
    // The cast on the next line assumes the layout declares this id as a GridView. Any other view
    // type fails with a ClassCastException when inject runs.
    view = finder.findRequiredView(source, R.id.me_weit_Gv, "field 'me_weit_Gv'");
    target.me_weit_Gv = (GridView) view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mBack' and method 'onClick'");
    target.mBack = (ImageView) view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // All seven listeners forward here, so a new clickable view needs its id added to the
          // switch in onClick as well as a binding here.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mText'");
    target.mText = (TextView) view;
    view = finder.findRequiredView(source, R.id.me_weit_Head, "field 'mHead'");
    target.mHead = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.me_weit_Name, "field 'mName'");
    target.mName = (TextView) view;
    view = finder.findRequiredView(source, R.id.me_weit_RMB, "field 'mRMB'");
    target.mRMB = (TextView) view;
    view = finder.findRequiredView(source, R.id.me_weit_Title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.me_weit_Time, "field 'mTime'");
    target.mTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.me_weit_STime, "field 'mSTime'");
    target.mSTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.me_weit_Submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.me_weit_again, "field 'mAgain' and method 'onClick'");
    target.mAgain = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.me_weit_CircularSeekBar, "field 'mSeekBar'");
    target.mSeekBar = (CircularSeekBar) view;
    view = finder.findRequiredView(source, R.id.me_weit_start, "field 'mStart' and method 'onClick'");
    target.mStart = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.me_weit_pause, "field 'mPause' and method 'onClick'");
    target.mPause = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.me_weit_play, "field 'mPlay' and method 'onClick'");
    target.mPlay = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.me_weit_stop, "field 'mStop' and method 'onClick'");
    target.mStop = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the field references; the click listeners set in inject stay attached to their
   * views.
   */
  public static void reset(com.peltebex.baomaquan.activity.me.expert.ExpertAnswerActivity target) {
    target.me_weit_Gv = null;
    target.mBack = null;
    target.mText = null;
    target.mHead = null;
    target.mName = null;
    target.mRMB = null;
    target.mTitle = null;
    target.mTime = null;
    target.mSTime = null;
    target.mSubmit = null;
    target.mAgain = null;
    target.mSeekBar = null;
    target.mStart = null;
    target.mPause = null;
    target.mPlay = null;
    target.mStop = null;
  }
}
