/*
 * Looks up five views by id in the given source, casts each to the type of the matching
 * PostCircleActivity.ViewHolder field and stores it there, without attaching any click listener;
 * reset sets the same five fields back to null.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class PostCircleActivity$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PostCircleActivity.ViewHolder target, Object source) {
    View view;
    // The ids are looked up only within the source passed in, which may be a different view tree
    // from the activity's.
    view = finder.findRequiredView(source, R.id.include_main_back_iv, "field 'mBack'");
    target.mBack = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.include_cancel_tv, "field 'mCancle'");
    target.mCancle = (TextView) view;
    view = finder.findRequiredView(source, R.id.pop_text_now, "field 'mPopTextNow'");
    target.mPopTextNow = (TextView) view;
    view = finder.findRequiredView(source, R.id.pop_card_list, "field 'mPopCardList'");
    target.mPopCardList = (ListView) view;
    view = finder.findRequiredView(source, R.id.pop_calor, "field 'mPopCalor'");
    target.mPopCalor = (LinearLayout) view;
  }

  public static void reset(PostCircleActivity.ViewHolder target) {
    target.mBack = null;
    target.mCancle = null;
    target.mPopTextNow = null;
    target.mPopCardList = null;
    target.mPopCalor = null;
  }
}
