/*
 * Binds MePostActivity's views from a root source. It looks up four required views by id and
 * stores them in the activity's fields. Clicks on the back icon and on both tab labels go to the
 * activity's onClick, and reset clears the four fields again.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class MePostActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it. findRequiredView fails with the
   * quoted field description when the layout lacks an id, and a view of another class fails at the
   * cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.MePostActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mBack' and method 'onClick'");
    target.mBack = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mText = (android.widget.TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'mText'");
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

  public static void reset(com.peltebex.baomaquan.activity.MePostActivity target) {
    target.mBack = null;
    target.mText = null;
    target.mPostCard = null;
    target.mRepliesCard = null;
  }
}
