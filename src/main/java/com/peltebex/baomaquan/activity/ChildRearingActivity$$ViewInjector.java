/*
 * Binds ChildRearingActivity's nine view fields to their layout views through ButterKnife's
 * Finder, and sends clicks on the back and date icons to the activity's onClick. reset clears the
 * same fields so the views can be released.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;

public class ChildRearingActivity$$ViewInjector {
  /**
   * Every lookup is required, so an id missing from the layout makes findRequiredView fail at
   * once. The quoted text names the field or method in the error, and each cast assumes the
   * layout's view type.
   */
  public static void inject(ButterKnife.Finder finder, final ChildRearingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = (ImageView) view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_child_rear_date, "field 'iv_child_rear_date' and method 'onClick'");
    target.iv_child_rear_date = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The title bar and the two empty-state containers are held as plain View, so no cast is made
    // for them.
    view = finder.findRequiredView(source, R.id.rl_child_rear_title, "field 'rl_child_rear_title'");
    target.rl_child_rear_title = view;
    view = finder.findRequiredView(source, R.id.tv_child_rear_title, "field 'tv_child_rear_title'");
    target.tv_child_rear_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_child_rear_complte, "field 'tv_child_rear_complte'");
    target.tv_child_rear_complte = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview_child_rear, "field 'listview_child_rear'");
    target.listview_child_rear = (ListView) view;
    view = finder.findRequiredView(source, R.id.listview_child_complete, "field 'listview_child_complete'");
    target.listview_child_complete = (ListView) view;
    view = finder.findRequiredView(source, R.id.rl_rear_gone, "field 'rl_rear_gone'");
    target.rl_rear_gone = view;
    view = finder.findRequiredView(source, R.id.rl_rearcomplete_gone, "field 'rl_rearcomplete_gone'");
    target.rl_rearcomplete_gone = view;
  }

  /**
   * Nulls every field that inject set; the click listeners stay attached to the views themselves.
   */
  public static void reset(ChildRearingActivity target) {
    target.iv_back = null;
    target.iv_child_rear_date = null;
    target.rl_child_rear_title = null;
    target.tv_child_rear_title = null;
    target.tv_child_rear_complte = null;
    target.listview_child_rear = null;
    target.listview_child_complete = null;
    target.rl_rear_gone = null;
    target.rl_rearcomplete_gone = null;
  }
}
