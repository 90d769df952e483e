/*
 * Binds the reply screen's list, back icon, title, menu icon and placeholder into
 * MessageReplyActivity. Taps on the back and menu icons are routed to its OnClick method, and
 * reset clears those references again.
 */
package com.peltebex.baomaquan.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.AutoListView;

public class MessageReplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageReplyActivity target, Object source) {
    View view;
    // Each lookup fails with the quoted description when the id is absent from the layout, instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.reply_message_autolistview, "field 'mAutoListView'");
    target.mAutoListView = (AutoListView) view;
    view = finder.findRequiredView(source, R.id.reply_message_back, "field 'mReplyMessageBack' and method 'OnClick'");
    target.mReplyMessageBack = (ImageView) view;
    // The listener is debounced, so a rapid double tap on the back icon calls OnClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reply_message_title, "field 'mReplyMessageTitle'");
    target.mReplyMessageTitle = (TextView) view;
    // The menu icon shares the same OnClick as the back icon, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.reply_message_menu, "field 'mMenu' and method 'OnClick'");
    target.mMenu = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reply_message_default, "field 'mReplyMessageDefault'");
    target.mReplyMessageDefault = (RelativeLayout) view;
  }

  /**
   * Every view reference is dropped so the activity's views can be released after unbinding.
   */
  public static void reset(MessageReplyActivity target) {
    target.mAutoListView = null;
    target.mReplyMessageBack = null;
    target.mReplyMessageTitle = null;
    target.mMenu = null;
    target.mReplyMessageDefault = null;
  }
}
