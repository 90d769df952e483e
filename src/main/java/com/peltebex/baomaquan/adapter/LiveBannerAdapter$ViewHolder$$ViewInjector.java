/*
 * Binds the seven view fields of LiveBannerAdapter.ViewHolder and clears them again. inject looks
 * each view up by resource ID through ButterKnife's Finder and casts it to its field's type, so
 * the layout must supply views of matching types. findRequiredView takes a field description that
 * it uses in the error it raises when an ID is absent. reset sets all seven fields to null so the
 * holder drops its view references.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class LiveBannerAdapter$ViewHolder$$ViewInjector {
    /**
     * Reached through ButterKnife.inject in the holder's constructor, with the inflated page as
     * source; lookups run in field order and stop at the first missing view.
     */
    public static void inject(ButterKnife.Finder finder, LiveBannerAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recommendation_item_head1_iv, "field 'mRecommendationItemHead1Iv'");
        target.mRecommendationItemHead1Iv = (SimpleDraweeView)view;
        view = finder.findRequiredView(source, R.id.recommendation_item_head1_viewing_times_iv, "field 'mRecommendationItemHead1ViewingTimesIv'");
        target.mRecommendationItemHead1ViewingTimesIv = (ImageView)view;
        view = finder.findRequiredView(source, R.id.recommendation_item_head1_details_tv, "field 'mRecommendationItemHead1DetailsTv'");
        target.mRecommendationItemHead1DetailsTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.recommendation_item_compere_name_tv, "field 'mRecommendationItemCompereNameTv'");
        target.mRecommendationItemCompereNameTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.recommendation_item_browse_name_tv, "field 'mRecommendationItemBrowseNameTv'");
        target.mRecommendationItemBrowseNameTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.recommendation_item_now_play_iv, "field 'mRecommendationItemNowPlayIv'");
        target.mRecommendationItemNowPlayIv = (ImageView)view;
        view = finder.findRequiredView(source, R.id.recommendation_item_head1_rl, "field 'mRecommendationItemHead1Rl'");
        target.mRecommendationItemHead1Rl = (RelativeLayout)view;
    }

    /**
     * After reset, inject must run again before the holder's fields are used.
     */
    public static void reset(LiveBannerAdapter.ViewHolder target) {
        target.mRecommendationItemHead1Iv = null;
        target.mRecommendationItemHead1ViewingTimesIv = null;
        target.mRecommendationItemHead1DetailsTv = null;
        target.mRecommendationItemCompereNameTv = null;
        target.mRecommendationItemBrowseNameTv = null;
        target.mRecommendationItemNowPlayIv = null;
        target.mRecommendationItemHead1Rl = null;
    }
}
