/*
 * Binds the seven view fields of LiveBottomGVadapter.ViewHolder to the views of one recommendation
 * row, and unbinds them again. inject looks up each id through the ButterKnife Finder on the given
 * source and casts the result to the field's type. reset sets the same seven fields back to null.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class LiveBottomGVadapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is given the field's name so that a missing id can be reported against that field.
   * Each cast assumes the layout declares that id with a matching view class; otherwise the cast
   * throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final LiveBottomGVadapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommendation_item_iv, "field 'mRecommendationItemIv'");
    target.mRecommendationItemIv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.recommendation_item_livestate_iv, "field 'mRecommendationItemLivestateIv'");
    target.mRecommendationItemLivestateIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.recommendation_item_details_tv, "field 'mRecommendationItemDetailsTv'");
    target.mRecommendationItemDetailsTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.recommendation_item_su_tv, "field 'mRecommendationItemSuTv'");
    target.mRecommendationItemSuTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.recommendation_item_subhead_tv, "field 'mRecommendationItemSubheadTv'");
    target.mRecommendationItemSubheadTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.recommendation_item_browse_num_tv, "field 'mRecommendationItemBrowseNumTv'");
    target.mRecommendationItemBrowseNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.recommendation_item_rl, "field 'mRecommendationItemRl'");
    target.mRecommendationItemRl = (RelativeLayout) view;
  }

  /**
   * Releases every view that inject stored, so the holder no longer refers to the row. Using a
   * field after this throws NullPointerException until inject runs again.
   */
  public static void reset(LiveBottomGVadapter.ViewHolder target) {
    target.mRecommendationItemIv = null;
    target.mRecommendationItemLivestateIv = null;
    target.mRecommendationItemDetailsTv = null;
    target.mRecommendationItemSuTv = null;
    target.mRecommendationItemSubheadTv = null;
    target.mRecommendationItemBrowseNumTv = null;
    target.mRecommendationItemRl = null;
  }
}
