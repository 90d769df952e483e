/*
 * Binds the adapter's row view fields by looking up each id in the given source view with
 * ButterKnife's finder and casting the result to the field's type. inject fills all eight fields
 * and reset sets them back to null. The adapter calls inject once for every row it inflates, so
 * the fields always refer to the row inflated most recently.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class FragmentMavinLvAdapter$$ViewInjector {
  /**
   * findRequiredView throws if an id is absent from the source, and the string passed with it
   * names the field in that error. A wrong widget type fails at the cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentMavinLvAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Voice, "field 'mVoice'");
    target.mVoice = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_mavin_lv_item_question_tv, "field 'mFragmentMavinLvItemQuestionTv'");
    target.mFragmentMavinLvItemQuestionTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_mavin_lv_item_mavin_head_iv, "field 'mFragmentMavinLvItemMavinHeadIv'");
    target.mFragmentMavinLvItemMavinHeadIv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.fragment_mavin_lv_item_mavin_tv, "field 'mFragmentMavinLvItemMavinTv'");
    target.mFragmentMavinLvItemMavinTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_mavin_lv_item_mavin_time_tv, "field 'mFragmentMavinLvItemMavinTimeTv'");
    target.mFragmentMavinLvItemMavinTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_mavin_lv_item_mesage_tv, "field 'mesageAll'");
    target.mesageAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_mavin_lv_item_follow_tv, "field 'follow'");
    target.follow = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_iv_crown, "field 'item_iv_crown'");
    target.item_iv_crown = (ImageView) view;
  }

  /**
   * Clears the same eight fields that inject assigns, so the adapter no longer holds the views
   * afterwards.
   */
  public static void reset(FragmentMavinLvAdapter target) {
    target.mVoice = null;
    target.mFragmentMavinLvItemQuestionTv = null;
    target.mFragmentMavinLvItemMavinHeadIv = null;
    target.mFragmentMavinLvItemMavinTv = null;
    target.mFragmentMavinLvItemMavinTimeTv = null;
    target.mesageAll = null;
    target.follow = null;
    target.item_iv_crown = null;
  }
}
