/*
 * Builds each banner page on demand and never reuses one. instantiateItem inflates a new layout,
 * binds it through a ViewHolder, fills it from the wrapped bean, attaches a click that opens
 * LiveDetailsActivity, adds it to the container and returns the view itself as the page key.
 * destroyItem removes that same view, and isViewFromObject matches pages to it by identity.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.directbradcast.LiveDetailsActivity;
import com.peltebex.baomaquan.bean.directbroadcast.NewLiveBannerBean;

import java.util.List;

/**
 * Endless banner. The reported count is Integer.MAX_VALUE when there are banners, and each page position wraps onto the
 * list. For example, with 3 banners, position 7 shows item 7 % 3 = 1.
 */
public class LiveBannerAdapter extends PagerAdapter {
    /**
     * Must be non-null, since getCount calls isEmpty on it.
     */
    private List<NewLiveBannerBean.DataBean> mLivebroadcastBeen;
    private Context mActivity;

    public LiveBannerAdapter(Context activity, List<NewLiveBannerBean.DataBean> livebroadcastBeen) {
        mActivity = activity;
        mLivebroadcastBeen = livebroadcastBeen;
    }

    @Override
    public int getCount() {
        // With 0 items the count is 0, so instantiateItem is never called and its modulo never
        // divides by zero.
        return mLivebroadcastBeen.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it adds.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mActivity, R.layout.fragment_recommendation_lv_head1_item, null);
        // A new holder per page; it is not kept in a tag, since pages are not recycled.
        ViewHolder holder = new ViewHolder(view);
        final NewLiveBannerBean.DataBean dataBean = mLivebroadcastBeen.get(position % mLivebroadcastBeen.size());
        holder.mRecommendationItemHead1Iv.setImageURI(dataBean.getImage());

        // Type is parsed as an int, so a non-numeric value throws. Types 1 and 3 show the view
        // count, 2 hides it, and each sets its own icon; any other value leaves the layout's
        // defaults.
        int type = Integer.parseInt(dataBean.getType());
        switch (type) {
            case 1:
                holder.mRecommendationItemHead1ViewingTimesIv.setImageResource(R.mipmap.live_icon_zhibo);
                holder.mRecommendationItemBrowseNameTv.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.mRecommendationItemHead1ViewingTimesIv.setImageResource(R.mipmap.live_icon_yugao);
                holder.mRecommendationItemBrowseNameTv.setVisibility(View.GONE);
                break;
            case 3:
                holder.mRecommendationItemHead1ViewingTimesIv.setImageResource(R.mipmap.live_icon_huifang);
                holder.mRecommendationItemBrowseNameTv.setVisibility(View.VISIBLE);
                break;
        }

        // Runs after the type switch, so demand 1 hides the icon the switch just set. "1".equals
        // also accepts a null demand, which falls to the else branch.
        if ("1".equals(dataBean.getDemand())) {
            holder.mRecommendationItemHead1ViewingTimesIv.setVisibility(View.GONE);
            holder.mRecommendationItemCompereNameTv.setVisibility(View.GONE);
            holder.mRecommendationItemHead1DetailsTv.setGravity(Gravity.BOTTOM);
        } else {
            holder.mRecommendationItemHead1DetailsTv.setGravity(Gravity.CENTER_VERTICAL);
            holder.mRecommendationItemHead1ViewingTimesIv.setVisibility(View.VISIBLE);
            holder.mRecommendationItemCompereNameTv.setVisibility(View.VISIBLE);
            // getUser must be non-null here. For nickname N, create time S and end time E, the
            // line reads "N | S-E".
            holder.mRecommendationItemCompereNameTv.setText(dataBean.getUser().getNickname() + " | " + dataBean.getCreate_time() + "-" + dataBean.getEnd_time());

        }

        holder.mRecommendationItemHead1DetailsTv.setText(dataBean.getTitle());
        // Set for every type, even type 2, where this view is hidden.
        holder.mRecommendationItemBrowseNameTv.setText("  " + dataBean.getView_count());
        // The listener captures this page's bean and passes its class id as forum_id and its id as
        // sowing_id.
        holder.mRecommendationItemHead1Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                Intent intent = new Intent(mActivity, LiveDetailsActivity.class);
                intent.putExtra("forum_id",dataBean.getClass_id());
                intent.putExtra("sowing_id",dataBean.getId());
                mActivity.startActivity(intent);
            }
        });
        // The pager requires the page to be added here; the returned view is the key later given
        // to destroyItem and isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    /**
     * Fields are filled by ButterKnife.inject from the annotated IDs when the holder is built.
     */
    static class ViewHolder {
        @InjectView(R.id.recommendation_item_head1_iv)
        SimpleDraweeView mRecommendationItemHead1Iv;
        @InjectView(R.id.recommendation_item_head1_viewing_times_iv)
        ImageView mRecommendationItemHead1ViewingTimesIv;
        @InjectView(R.id.recommendation_item_head1_details_tv)
        TextView mRecommendationItemHead1DetailsTv;
        @InjectView(R.id.recommendation_item_compere_name_tv)
        TextView mRecommendationItemCompereNameTv;
        @InjectView(R.id.recommendation_item_browse_name_tv)
        TextView mRecommendationItemBrowseNameTv;
        @InjectView(R.id.recommendation_item_now_play_iv)
        ImageView mRecommendationItemNowPlayIv;
        @InjectView(R.id.recommendation_item_head1_rl)
        RelativeLayout mRecommendationItemHead1Rl;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
