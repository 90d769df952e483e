/*
 * Binds the nine views of an item_home_caringreminder row to the fields of VaccineAdapter's
 * HolderCaringreminder: title, four text lines, a status image, time, day and a clickable
 * container. reset clears them all.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class VaccineAdapter$HolderCaringreminder$$ViewInjector {
  /**
   * Each id goes through findRequiredView, so a layout without any one of them fails at bind time,
   * naming the quoted field.
   */
  public static void inject(ButterKnife.Finder finder, final VaccineAdapter.HolderCaringreminder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.CaringReminder_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.CaringReminder_one, "field 'mOne'");
    target.mOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.CaringReminder_two, "field 'mTwo'");
    target.mTwo = (TextView) view;
    view = finder.findRequiredView(source, R.id.CaringReminder_three, "field 'mThree'");
    target.mThree = (TextView) view;
    view = finder.findRequiredView(source, R.id.CaringReminder_four, "field 'mFour'");
    target.mFour = (TextView) view;
    // The image_Y_N view must be an ImageView, or the cast fails.
    view = finder.findRequiredView(source, R.id.image_Y_N, "field 'mImageYN'");
    target.mImageYN = (ImageView) view;
    view = finder.findRequiredView(source, R.id.Time, "field 'mTime'");
    target.mTime = (TextView) view;
    // Cast to RelativeLayout, so the item_View_click id must belong to a RelativeLayout in the row
    // layout.
    view = finder.findRequiredView(source, R.id.item_View_click, "field 'mItemViewClick'");
    target.mItemViewClick = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.CaringReminder_day, "field 'mDay'");
    target.mDay = (TextView) view;
  }

  /**
   * Nulls all nine fields, undoing inject.
   */
  public static void reset(VaccineAdapter.HolderCaringreminder target) {
    target.mTitle = null;
    target.mOne = null;
    target.mTwo = null;
    target.mThree = null;
    target.mFour = null;
    target.mImageYN = null;
    target.mTime = null;
    target.mItemViewClick = null;
    target.mDay = null;
  }
}
