/*
 * Binds the fans screen's views into MessageFansActivity and wires its clicks. inject looks up
 * each required view by id, casts it into the matching field, and routes taps on the back and menu
 * icons to the activity's onClick. reset sets those fields back to null so the views are no longer
 * held.
 */
package com.peltebex.baomaquan.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.AutoListView;

public class MessageFansActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageFansActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.fans_message_back, "field 'mFansMessageBack' and method 'onClick'");
    target.mFansMessageBack = (ImageView) view;
    // The listener is debounced, so a rapid double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fans_message_autolistview, "field 'mAutoListView'");
    target.mAutoListView = (AutoListView) view;
    view = finder.findRequiredView(source, R.id.fans_message_menu, "field 'mFansMessageMenu' and method 'onClick'");
    target.mFansMessageMenu = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fans_message_default, "field 'mFansMessageDefault'");
    target.mFansMessageDefault = (RelativeLayout) view;
  }

  public static void reset(MessageFansActivity target) {
    target.mFansMessageBack = null;
    target.mAutoListView = null;
    target.mFansMessageMenu = null;
    target.mFansMessageDefault = null;
  }
}
