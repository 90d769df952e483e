/*
 * Binds BabyActivity's views for ButterKnife. inject looks up each required view by id in source
 * and stores it in the matching field of target. It also gives the back icon, the birthday text
 * and the save button click listeners that forward to target.onClick. reset clears the same four
 * fields so target no longer holds the views.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class BabyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.BabyActivity target, Object source) {
    View view;
    // The description string names the field and method only for the error ButterKnife raises when
    // this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mIncludeTextTv = (TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
    view = finder.findRequiredView(source, R.id.baby_birthday_tv, "field 'mBabyBirthdayTv' and method 'onClick'");
    target.mBabyBirthdayTv = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.baby_save, "field 'mBabySave' and method 'onClick'");
    target.mBabySave = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.peltebex.baomaquan.activity.BabyActivity target) {
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.mBabyBirthdayTv = null;
    target.mBabySave = null;
  }
}
