/*
 * Looks up the nine views of a TodayZhiShiAdapter group row by id and stores them in the
 * GroupHolder, and reset nulls them again. Both the layout with children (rl_item_today) and the
 * layout without them (ll_item_today_only) are bound together. The adapter only toggles which of
 * them is visible, so every id must exist in the group layout.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class TodayZhiShiAdapter$GroupHolder$$ViewInjector {
  /**
   * The order of lookups does not matter, since each id is assigned to its own field, but each id
   * is required, so a layout missing one of them fails here rather than later in getGroupView.
   */
  public static void inject(ButterKnife.Finder finder, final TodayZhiShiAdapter.GroupHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_today_date, "field 'tv_item_today_date'");
    target.tv_item_today_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_item_today_photo, "field 'iv_item_today_photo'");
    target.iv_item_today_photo = (ImageView) view;
    // The id and the field share the same "toady" spelling, so renaming one means renaming the
    // resource id, the field and this string together.
    view = finder.findRequiredView(source, R.id.tv_item_toady_content, "field 'tv_item_toady_content'");
    target.tv_item_toady_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_today_only_title, "field 'tv_item_today_only_title'");
    target.tv_item_today_only_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_item_today_only_photo, "field 'iv_item_today_only_photo'");
    target.iv_item_today_only_photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_item_today_only, "field 'll_item_today_only'");
    // ll_item_today_only, rl_item_today and rl_item_today_date_gone are kept as plain View because
    // the adapter only changes their visibility.
    target.ll_item_today_only = view;
    view = finder.findRequiredView(source, R.id.rl_item_today, "field 'rl_item_today'");
    target.rl_item_today = view;
    view = finder.findRequiredView(source, R.id.tv_item_today_child_content, "field 'tv_item_today_child_content'");
    target.tv_item_today_child_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_item_today_date_gone, "field 'rl_item_today_date_gone'");
    target.rl_item_today_date_gone = view;
  }

  /**
   * Sets every field to null, the reverse of inject, leaving the holder without any view
   * references.
   */
  public static void reset(TodayZhiShiAdapter.GroupHolder target) {
    target.tv_item_today_date = null;
    target.iv_item_today_photo = null;
    target.tv_item_toady_content = null;
    target.tv_item_today_only_title = null;
    target.iv_item_today_only_photo = null;
    target.ll_item_today_only = null;
    target.rl_item_today = null;
    target.tv_item_today_child_content = null;
    target.rl_item_today_date_gone = null;
  }
}
