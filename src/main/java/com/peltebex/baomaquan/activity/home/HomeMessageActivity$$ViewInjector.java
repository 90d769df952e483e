/*
 * Copies the views HomeMessageActivity needs out of the inflated source into its four count
 * fields, and hands clicks on five views to its OnClick method. Each lookup uses findRequiredView,
 * which fails when the id is not in the layout and puts the quoted description into the error.
 * reset clears only the stored fields and leaves the listeners on the views.
 */
package com.peltebex.baomaquan.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class HomeMessageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeMessageActivity target, Object source) {
    View view;
    // The quoted text names the field or method the view is for, so a missing view can be traced
    // back to its binding.
    view = finder.findRequiredView(source, R.id.home_message_tv_reply, "field 'mHomeMessageTvReply'");
    target.mHomeMessageTvReply = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_message_tv_praise, "field 'mHomeMessageTvPraise'");
    target.mHomeMessageTvPraise = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_message_tv_fans, "field 'mHomeMessageTvFans'");
    target.mHomeMessageTvFans = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_message_tv_inform, "field 'mHomeMessageTvInform'");
    target.mHomeMessageTvInform = (TextView) view;
    // The back view is not kept in a field; it only gets a click listener.
    view = finder.findRequiredView(source, R.id.home_message_back, "method 'OnClick'");
    // A DebouncingOnClickListener drops a second click that comes in too soon after the first, so
    // a double tap cannot open two screens at once. Every bound view gets its own listener, and
    // each one forwards the view to the same OnClick, which tells them apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_message_ll_reply, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_message_ll_praise, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_message_ll_fans, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_message_ll_message, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * The four TextView fields are set to null. The views keep their click listeners.
   */
  public static void reset(HomeMessageActivity target) {
    target.mHomeMessageTvReply = null;
    target.mHomeMessageTvPraise = null;
    target.mHomeMessageTvFans = null;
    target.mHomeMessageTvInform = null;
  }
}
