/*
 * Binds the four views that MeCollectionActivity declares with @InjectView to its fields, and
 * routes clicks on three of them to the activity's onClick; reset clears those fields again.
 * inject needs the activity's layout already set, because every lookup is required.
 */
package com.peltebex.baomaquan.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;

public class MeCollectionActivity$$ViewInjector {
  /**
   * Each findRequiredView fails, with the quoted field or method in its message, if source has no
   * view with that id; the cast that follows fails if the layout uses a different widget class.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.me.MeCollectionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mBack' and method 'onClick'");
    target.mBack = (android.widget.ImageView) view;
    // The debounced listener passes the clicked view to onClick, which tells the three views apart
    // by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mText'");
    target.mText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_postCard, "field 'mPostCard' and method 'onClick'");
    target.mPostCard = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_RepliesCard, "field 'mRepliesCard' and method 'onClick'");
    target.mRepliesCard = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  public static void reset(com.peltebex.baomaquan.activity.me.MeCollectionActivity target) {
    target.mBack = null;
    target.mText = null;
    target.mPostCard = null;
    target.mRepliesCard = null;
  }
}
