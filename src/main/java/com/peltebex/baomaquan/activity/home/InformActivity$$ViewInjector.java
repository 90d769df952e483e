/*
 * Stores the menu icon, the AutoListView and the empty-state layout on InformActivity, and sends
 * clicks on the menu icon and the back view to its onClick through debouncing listeners. reset
 * sets the three stored fields to null and leaves the listeners in place.
 */
package com.peltebex.baomaquan.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.AutoListView;

public class InformActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InformActivity target, Object source) {
    View view;
    // The menu view is both stored in a field and given a listener, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.inform_message_menu, "field 'mInformMessageMenu' and method 'onClick'");
    target.mInformMessageMenu = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The list view is cast and assigned directly, without going through the shared local.
    target.mAutoListView = (AutoListView) finder.findRequiredView(source, R.id.inform_autolistview, "field 'mAutoListView'");
    view = finder.findRequiredView(source, R.id.inform_message_default, "field 'mInformMessageDefault'");
    target.mInformMessageDefault = (RelativeLayout) view;
    // The back view is not kept; it only gets a listener that calls onClick.
    view = finder.findRequiredView(source, R.id.inform_message_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(InformActivity target) {
    target.mInformMessageMenu = null;
    target.mAutoListView = null;
    target.mInformMessageDefault = null;
  }
}
