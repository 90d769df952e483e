/*
 * Binds the list, back image and title text of WatchRecordActivity's layout to its fields, and
 * sends back-image clicks to the activity's onClick. reset clears the same three fields. inject
 * needs the layout already set, since findRequiredView fails when a view is absent.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WatchRecordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WatchRecordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mLv_pop, "field 'mMLvPop'");
    target.mMLvPop = (ListView) view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (ImageView) view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    target.mIncludeTextTv = (TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
  }

  public static void reset(WatchRecordActivity target) {
    target.mMLvPop = null;
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
  }
}
