/*
 * Binds the six view fields of ViewHolder2 to views found by resource id inside a row source, and
 * clears them again. inject casts each found view to its field's type, and reset sets every field
 * back to null.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class DirectBroadcastRecommendationLvAdapter$ViewHolder2$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, DirectBroadcastRecommendationLvAdapter.ViewHolder2 target, Object source)
  {
    // Each lookup is required. The string names the field, so a missing id yields an error that
    // identifies it. The cast after each lookup fails if the layout holds a different view type
    // under that id.
    View view1 = finder.findRequiredView(source, R.id.recommendation_item_head2_head_iv, "field 'mRecommendationItemHead2HeadIv'");
    target.mRecommendationItemHead2HeadIv = ((SimpleDraweeView)view1);
    View view2 = finder.findRequiredView(source, R.id.recommendation_item_head2_name_tv, "field 'mRecommendationItemHead2NameTv'");
    target.mRecommendationItemHead2NameTv = ((TextView)view2);
    View view3 = finder.findRequiredView(source, R.id.recommendation_item_head2_time_tv, "field 'mRecommendationItemHead2TimeTv'");
    target.mRecommendationItemHead2TimeTv = ((TextView)view3);
    View view4 = finder.findRequiredView(source, R.id.recommendation_item_head2_name_rb, "field 'mRecommendationItemHead2NameRb'");
    target.mRecommendationItemHead2NameRb = ((RadioButton)view4);
    // This field is filled from a fragment_recommendation_lv id rather than a recommendation_item
    // id like the four above, so both ids must exist in the same row view.
    View view5 = finder.findRequiredView(source, R.id.fragment_recommendation_lv_head2_head, "field 'mRecommendationItemHead2HeadTv'");
    target.mRecommendationItemHead2HeadTv = ((TextView)view5);
    View view6 = finder.findRequiredView(source, R.id.fragment_recommendation_lv_head2_rl, "field 'mRecommendationItemHead2Rl'");
    target.mRecommendationItemHead2Rl = ((RelativeLayout)view6);
  }

  public static void reset(DirectBroadcastRecommendationLvAdapter.ViewHolder2 target)
  {
    target.mRecommendationItemHead2HeadIv = null;
    target.mRecommendationItemHead2NameTv = null;
    target.mRecommendationItemHead2TimeTv = null;
    target.mRecommendationItemHead2NameRb = null;
    target.mRecommendationItemHead2HeadTv = null;
    target.mRecommendationItemHead2Rl = null;
  }
}
