/*
 * Binds the six views of an upcoming-broadcast row to the fields of
 * SoonStartBeanListAdapter.ViewHolder2, and clears them again. inject resolves each id through the
 * finder against the row view and casts the result to the field's type. A missing id makes
 * findRequiredView fail, with the quoted field name in its message. reset sets all six fields back
 * to null, so the holder no longer references the row.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class SoonStartBeanListAdapter$ViewHolder2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SoonStartBeanListAdapter.ViewHolder2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommendation_item_head2_head_iv, "field 'mRecommendationItemHead2HeadIv'");
    target.mRecommendationItemHead2HeadIv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.recommendation_item_head2_name_tv, "field 'mRecommendationItemHead2NameTv'");
    target.mRecommendationItemHead2NameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.recommendation_item_head2_time_tv, "field 'mRecommendationItemHead2TimeTv'");
    target.mRecommendationItemHead2TimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.recommendation_item_head2_name_rb, "field 'mRecommendationItemHead2NameRb'");
    target.mRecommendationItemHead2NameRb = (RadioButton) view;
    // The header text and the clickable row container come from ids with a different prefix from
    // the other four, but they land in fields named in the same pattern.
    view = finder.findRequiredView(source, R.id.fragment_recommendation_lv_head2_head, "field 'mRecommendationItemHead2HeadTv'");
    target.mRecommendationItemHead2HeadTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_recommendation_lv_head2_rl, "field 'mRecommendationItemHead2Rl'");
    target.mRecommendationItemHead2Rl = (RelativeLayout) view;
  }

  public static void reset(SoonStartBeanListAdapter.ViewHolder2 target) {
    target.mRecommendationItemHead2HeadIv = null;
    target.mRecommendationItemHead2NameTv = null;
    target.mRecommendationItemHead2TimeTv = null;
    target.mRecommendationItemHead2NameRb = null;
    target.mRecommendationItemHead2HeadTv = null;
    target.mRecommendationItemHead2Rl = null;
  }
}
