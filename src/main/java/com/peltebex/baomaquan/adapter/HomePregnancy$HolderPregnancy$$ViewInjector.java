/*
 * Binds the nine views of one caring-reminder row to the fields of a
 * HomePregnancy.HolderPregnancy, and clears them again. ButterKnife.inject in the holder's
 * constructor leads here. Each view is found by id inside the row, cast and assigned. The quoted
 * field name is what the finder reports when a required view is absent from the layout.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class HomePregnancy$HolderPregnancy$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomePregnancy.HolderPregnancy target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.CaringReminder_title, "field 'mCaringReminderTitle'");
    target.mCaringReminderTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.CaringReminder_one, "field 'mCaringReminderOne'");
    target.mCaringReminderOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.CaringReminder_two, "field 'mCaringReminderTwo'");
    target.mCaringReminderTwo = (TextView) view;
    view = finder.findRequiredView(source, R.id.CaringReminder_three, "field 'mCaringReminderThree'");
    target.mCaringReminderThree = (TextView) view;
    view = finder.findRequiredView(source, R.id.CaringReminder_four, "field 'mCaringReminderFour'");
    target.mCaringReminderFour = (TextView) view;
    // image_Y_N becomes the toggle image. The adapter swaps its click listener between the date
    // picker and the confirm dialog, depending on the item's is_select.
    view = finder.findRequiredView(source, R.id.image_Y_N, "field 'mImageYN'");
    target.mImageYN = (ImageView) view;
    view = finder.findRequiredView(source, R.id.Time, "field 'mTime'");
    target.mTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_View_click, "field 'mItemViewClick'");
    target.mItemViewClick = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.CaringReminder_day, "field 'mCaringReminderDay'");
    target.mCaringReminderDay = (TextView) view;
  }

  /**
   * Nulls every field that inject set, in the same order, so the holder no longer holds references
   * to the row's views.
   */
  public static void reset(HomePregnancy.HolderPregnancy target) {
    target.mCaringReminderTitle = null;
    target.mCaringReminderOne = null;
    target.mCaringReminderTwo = null;
    target.mCaringReminderThree = null;
    target.mCaringReminderFour = null;
    target.mImageYN = null;
    target.mTime = null;
    target.mItemViewClick = null;
    target.mCaringReminderDay = null;
  }
}
