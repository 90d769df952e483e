/*
 * Binds the three row views of a TodayZhiShiAdapter child row to the ChildHolder fields, and
 * clears them again in reset.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class TodayZhiShiAdapter$ChildHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, and the quoted field name is what the finder
   * reports if that id is absent from source.
   */
  public static void inject(ButterKnife.Finder finder, final TodayZhiShiAdapter.ChildHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_today_child_title, "field 'tv_item_today_child_title'");
    target.tv_item_today_child_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_item_today_child_photo, "field 'iv_item_today_child_photo'");
    target.iv_item_today_child_photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_item_today_child_line, "field 'iv_item_today_child_line'");
    // The divider is stored as a plain View with no cast, so any view type with this id fits the
    // field.
    target.iv_item_today_child_line = view;
  }

  /**
   * Drops all three references so the holder no longer keeps the row's views alive; after this the
   * fields are null until inject runs again.
   */
  public static void reset(TodayZhiShiAdapter.ChildHolder target) {
    target.tv_item_today_child_title = null;
    target.iv_item_today_child_photo = null;
    target.iv_item_today_child_line = null;
  }
}
