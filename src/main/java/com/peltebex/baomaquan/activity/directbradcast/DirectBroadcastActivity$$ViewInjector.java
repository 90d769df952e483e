/*
 * Binds six views of DirectBroadcastActivity's layout (tabs, pager, default layout, reload button,
 * search image, back image) to its fields. Clicks on the reload button, search image and back
 * image all go to one onViewClicked method, which tells them apart by the view it receives. reset
 * sets all six fields back to null.
 */
package com.peltebex.baomaquan.activity.directbradcast;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class DirectBroadcastActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DirectBroadcastActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.direct_broadcast_title, "field 'mDirectBroadcastTitle'");
    target.mDirectBroadcastTitle = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.direct_broadcast_vp, "field 'mDirectBroadcastVp'");
    target.mDirectBroadcastVp = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.broadcast_default, "field 'mBroadcastDefault'");
    target.mBroadcastDefault = (RelativeLayout) view;
    // The description names both the field and the method, so a missing view reports which binding
    // failed.
    view = finder.findRequiredView(source, R.id.broadcast_bt_load, "field 'mBroadcastBtLoad' and method 'onViewClicked'");
    target.mBroadcastBtLoad = (Button) view;
    // Each listener forwards the clicked view p0 unchanged, so onViewClicked can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.direct_broadcast_search_iv, "field 'mDirectBroadcastSearchIv' and method 'onViewClicked'");
    target.mDirectBroadcastSearchIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.direct_broadcast_backhome_iv, "field 'mDirectBroadcastBackHomeIv' and method 'onViewClicked'");
    target.mDirectBroadcastBackHomeIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears the same six fields set by inject, so the activity no longer holds those views.
   */
  public static void reset(DirectBroadcastActivity target) {
    target.mDirectBroadcastTitle = null;
    target.mDirectBroadcastVp = null;
    target.mBroadcastDefault = null;
    target.mBroadcastBtLoad = null;
    target.mDirectBroadcastSearchIv = null;
    target.mDirectBroadcastBackHomeIv = null;
  }
}
