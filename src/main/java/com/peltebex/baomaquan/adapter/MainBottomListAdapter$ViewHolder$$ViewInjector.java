/*
 * Binds the row views of MainBottomListAdapter.ViewHolder to their fields and unbinds them again.
 * inject looks up each id in the inflated row through the ButterKnife finder, casts the result to
 * the field's declared type and stores it on the holder. reset sets the same fields back to null.
 * The holder's constructor calls ButterKnife.inject, which is what runs this binding.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class MainBottomListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so every id must exist in the row layout. The quoted text
   * names the target field so that a missing view can be traced back to it. Fields are assigned in
   * layout lookup order, not in the holder's declaration order.
   */
  public static void inject(ButterKnife.Finder finder, final MainBottomListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_forum_Fresco, "field 'mHeadFresco'");
    target.mHeadFresco = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.name_forum, "field 'mName'");
    target.mName = (TextView) view;
    view = finder.findRequiredView(source, R.id.data_forum, "field 'mDataTime'");
    target.mDataTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.grade_forum, "field 'mGrade'");
    target.mGrade = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_forum, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.forum_favor_item_iv, "field 'mFavor'");
    target.mFavor = (ImageView) view;
    view = finder.findRequiredView(source, R.id.forum_content, "field 'mContent'");
    target.mContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.forum_Teg_0, "field 'mTeg'");
    target.mTeg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.forum_eye_0, "field 'mEye'");
    target.mEye = (TextView) view;
    view = finder.findRequiredView(source, R.id.forum_appreciate_0, "field 'mAppreciate'");
    target.mAppreciate = (TextView) view;
    view = finder.findRequiredView(source, R.id.forum_message_0, "field 'mMessage'");
    target.mMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_forum_GV, "field 'mGV'");
    target.mGV = (GridView) view;
    view = finder.findRequiredView(source, R.id.item_forum_GV_big, "field 'mbig'");
    target.mbig = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.item_forum_GV1, "field 'small1'");
    target.small1 = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.item_forum_GV2, "field 'small2'");
    target.small2 = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.item_forum_GV3, "field 'small3'");
    target.small3 = (SimpleDraweeView) view;
    // onItem and ll_four_image are declared as plain View on the holder, so they are stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.babyM_ListViewLine_onitem, "field 'onItem'");
    target.onItem = view;
    view = finder.findRequiredView(source, R.id.ll_four_image, "field 'll_four_image'");
    target.ll_four_image = view;
    view = finder.findRequiredView(source, R.id.item_iv_crown, "field 'item_iv_crown'");
    target.item_iv_crown = (ImageView) view;
  }

  /**
   * Covers the same nineteen fields that inject assigns, so the holder keeps no view references
   * after an unbind.
   */
  public static void reset(MainBottomListAdapter.ViewHolder target) {
    target.mHeadFresco = null;
    target.mName = null;
    target.mDataTime = null;
    target.mGrade = null;
    target.mTitle = null;
    target.mFavor = null;
    target.mContent = null;
    target.mTeg = null;
    target.mEye = null;
    target.mAppreciate = null;
    target.mMessage = null;
    target.mGV = null;
    target.mbig = null;
    target.small1 = null;
    target.small2 = null;
    target.small3 = null;
    target.onItem = null;
    target.ll_four_image = null;
    target.item_iv_crown = null;
  }
}
