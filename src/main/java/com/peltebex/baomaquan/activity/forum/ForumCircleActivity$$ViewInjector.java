/*
 * Finds six views of ForumCircleActivity by id in the given source, casts each to its field's type
 * and stores it on the target. The back image and the second relative layout also get a click
 * listener that forwards to the target's OnClick. reset sets the same six fields back to null, so
 * it undoes what inject assigned.
 */
package com.peltebex.baomaquan.activity.forum;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.AutoListView;

public class ForumCircleActivity$$ViewInjector {
  /**
   * findRequiredView does not return null: if an id is not in the source it fails, and the quoted
   * description names the field, and the method where there is one, in the error.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.forum.ForumCircleActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forum_circle_autolistview, "field 'mAutoListView'");
    target.mAutoListView = (AutoListView) view;
    view = finder.findRequiredView(source, R.id.forum_circle_back, "field 'mForumCircleBack' and method 'OnClick'");
    target.mForumCircleBack = (ImageView) view;
    // DebouncingOnClickListener ignores further clicks until the one being handled has finished,
    // so a double tap on back reaches OnClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forum_circle_text_tv, "field 'mForumCircleTextTv'");
    target.mForumCircleTextTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.forum_circle_default, "field 'mForumCircleDefault'");
    target.mForumCircleDefault = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.forum_circle_gridview, "field 'mForumCircleGridview'");
    target.mForumCircleGridview = (GridView) view;
    view = finder.findRequiredView(source, R.id.forum_circle_rela2, "field 'mForumCircleRela2' and method 'OnClick'");
    target.mForumCircleRela2 = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the references are cleared; the click listeners stay on the views themselves.
   */
  public static void reset(com.peltebex.baomaquan.activity.forum.ForumCircleActivity target) {
    target.mAutoListView = null;
    target.mForumCircleBack = null;
    target.mForumCircleTextTv = null;
    target.mForumCircleDefault = null;
    target.mForumCircleGridview = null;
    target.mForumCircleRela2 = null;
  }
}
