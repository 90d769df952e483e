/*
 * Lists FourmUpBean.DataBean.ExpertBean entries as rows showing the avatar from getAvatar64 and
 * the nickname. The list is fixed at construction and no method replaces it, so new data needs a
 * new adapter, or edits to the list the caller passed in followed by notifyDataSetChanged. Row
 * views are reused through a ViewHolder kept in the tag.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.FourmUpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子页顶部的热门达人：头像和昵称（点击由页面处理，进入个人主页）。
 */
public class ForumCircleLvAdapter extends BaseAdapter {

    private Context mContext;
    private List<FourmUpBean.DataBean.ExpertBean> mData;

    public ForumCircleLvAdapter(Context context, List<FourmUpBean.DataBean.ExpertBean> data) {
        this.mContext = context;
        // A null argument becomes an empty list, so mData is never null and getCount needs no
        // check; in that case the caller holds no reference to the list the adapter shows.
        this.mData = data != null ? data : new ArrayList<FourmUpBean.DataBean.ExpertBean>();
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
            convertView = View.inflate(mContext, R.layout.item_forum_circle_expert, null);
            holder.head = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_forum_circle_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_forum_circle_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FourmUpBean.DataBean.ExpertBean expertBean = mData.get(position);
        holder.head.setImageURI(expertBean.getAvatar64());
        holder.name.setText(expertBean.getNickname());
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView head;
        TextView name;
    }
}
