/*
 * Backs a list with one title row per QuestionsTypeBean.DataBean, reusing inflated rows through a
 * ViewHolder in the tag. The list is set only in the constructor, so showing other categories
 * takes a new adapter or edits to the list passed in.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.QuestionsTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发问题时选择分类的弹窗列表，每行一个分类名。
 */
public class ForumClassAdapter extends BaseAdapter {

    private List<QuestionsTypeBean.DataBean> mData;
    private Context mContext;

    public ForumClassAdapter(List<QuestionsTypeBean.DataBean> data, Context context) {
        // The argument order here is list then context, the reverse of ForumCircleLvAdapter. A
        // null list becomes an empty one, so getCount and getView never see null.
        this.mData = data != null ? data : new ArrayList<QuestionsTypeBean.DataBean>();
        this.mContext = context;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_forum_class, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_forum_class_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(mData.get(position).getTitle());
        return convertView;
    }

    class ViewHolder {
        TextView title;
    }
}
