/*
 * Feeds a list or grid with live broadcast entries, one inflated recommendation row per entry. The
 * entries live in mData: setHomeAdapterData replaces them, clearData empties them, and getView
 * reads them by position. Each row's ViewHolder is bound once through ButterKnife and stored as
 * the row's tag, so a recycled row skips the view lookups. An entry's type picks the live-state
 * icon and whether the view count shows, and its demand flag hides the icon and the time range.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.directbroadcast.NewDirectBroadcastListBean;

import java.util.ArrayList;
import java.util.List;

public class LiveBottomGVadapter extends BaseAdapter {
    /**
     * With the second constructor this is the caller's list itself, so setHomeAdapterData and
     * clearData empty and refill that same list.
     */
    private List<NewDirectBroadcastListBean.DataBean.ListBean> mData;
    private Context mContext;

    public LiveBottomGVadapter(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<>();
    }

    public LiveBottomGVadapter(Context mContext, List<NewDirectBroadcastListBean.DataBean.ListBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Empties mData, or creates it when null, then copies data in and refreshes the attached view.
     * data must not be null, because addAll would throw. Passing the list already held as mData
     * leaves it empty, because it is cleared before the copy.
     */
    public void setHomeAdapterData(List<NewDirectBroadcastListBean.DataBean.ListBean> data) {

        if (mData != null) {
            mData.clear();
        } else {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();

    }

    /**
     * Observers are not notified here, so the attached view keeps its old count until the caller
     * refreshes it.
     */
    public void clearData() {
        mData.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so a click listener cannot get the entry back from the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its holder bound once; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fragment_recommendation_lv_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewDirectBroadcastListBean.DataBean.ListBean dataBean = mData.get(position);
        viewHolder.mRecommendationItemIv.setImageURI(dataBean.getImage());
        // getType must hold a decimal integer; null or other text makes parseInt throw
        // NumberFormatException. Any value other than 1, 2 or 3 leaves the icon and the count
        // visibility as the recycled row last had them.
        int type = Integer.parseInt(dataBean.getType());
        switch (type) {
            /*
             * 直播1、预告2、回放3
             * */
            case 1:
                viewHolder.mRecommendationItemLivestateIv.setImageResource(R.mipmap.live_icon_zhibo_xiao);
                viewHolder.mRecommendationItemBrowseNumTv.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.mRecommendationItemLivestateIv.setImageResource(R.mipmap.live_icon_yugao);
                viewHolder.mRecommendationItemBrowseNumTv.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.mRecommendationItemLivestateIv.setImageResource(R.mipmap.live_icon_huifang);
                viewHolder.mRecommendationItemBrowseNumTv.setVisibility(View.VISIBLE);
                break;
        }
        // Calling equals on the literal sends a null demand to the else branch. Only "1" hides the
        // icon and the time range.
        if ("1".equals(dataBean.getDemand())) {
            viewHolder.mRecommendationItemLivestateIv.setVisibility(View.GONE);
            viewHolder.mRecommendationItemDetailsTv.setVisibility(View.GONE);
        } else {
            viewHolder.mRecommendationItemLivestateIv.setVisibility(View.VISIBLE);
            viewHolder.mRecommendationItemDetailsTv.setVisibility(View.VISIBLE);
        }
        // Start and end are joined with a hyphen: "10:00" and "11:00" give "10:00-11:00". A null
        // part prints as "null".
        viewHolder.mRecommendationItemDetailsTv.setText(dataBean.getCreate_time() + "-" + dataBean.getEnd_time());
        viewHolder.mRecommendationItemSuTv.setText(dataBean.getTitle());
        // getUser must not return null. The concatenation yields a String, so setText takes the
        // count as text and not as a resource id.
        viewHolder.mRecommendationItemSubheadTv.setText("  " + dataBean.getUser().getNickname());
        viewHolder.mRecommendationItemBrowseNumTv.setText("  " + dataBean.getView_count());

        return convertView;
    }

    /**
     * Holds the seven views of one row. The constructor fills the annotated fields through
     * ButterKnife.inject, which uses the injector class for this holder.
     */
    static class ViewHolder {
        @InjectView(R.id.recommendation_item_iv)
        SimpleDraweeView mRecommendationItemIv;
        @InjectView(R.id.recommendation_item_livestate_iv)
        ImageView mRecommendationItemLivestateIv;
        @InjectView(R.id.recommendation_item_details_tv)
        TextView mRecommendationItemDetailsTv;
        @InjectView(R.id.recommendation_item_su_tv)
        TextView mRecommendationItemSuTv;
        @InjectView(R.id.recommendation_item_subhead_tv)
        TextView mRecommendationItemSubheadTv;
        @InjectView(R.id.recommendation_item_browse_num_tv)
        TextView mRecommendationItemBrowseNumTv;
        @InjectView(R.id.recommendation_item_rl)
        RelativeLayout mRecommendationItemRl;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
