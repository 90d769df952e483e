/*
 * Binds a list of topic beans to list rows, one row per topic showing its logo image and its name.
 * The constructor takes the list as given, with null replaced by an empty list. getView reuses
 * each inflated row through the ViewHolder kept in the row's tag.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.forum.PushTopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛页每个版块下的话题列表：话题图标和名称（点击由外层适配器处理，进入话题详情）。
 */
public class ForumLvItemlvAdapter extends BaseAdapter {

    private Context mContext;
    private List<PushTopicBean.DataBean.TopicBean> mData;

    public ForumLvItemlvAdapter(Context context, List<PushTopicBean.DataBean.TopicBean> data) {
        this.mContext = context;
        // The caller's list is kept by reference, not copied, so changes the caller makes appear
        // once the list view redraws. Null becomes an empty list so getCount returns 0.
        this.mData = data != null ? data : new ArrayList<PushTopicBean.DataBean.TopicBean>();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and the two views are looked up only for a new row. A recycled
        // row already carries its holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_forum_topic, null);
            holder.logo = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_forum_topic_logo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_forum_topic_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PushTopicBean.DataBean.TopicBean topicBean = mData.get(position);
        holder.logo.setImageURI(topicBean.getLogo());
        holder.name.setText(topicBean.getName());
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView logo;
        TextView name;
    }
}
