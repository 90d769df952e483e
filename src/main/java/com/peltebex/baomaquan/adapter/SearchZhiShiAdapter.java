/*
 * Lists knowledge-article search results, each row with an optional picture, a title and a
 * summary. The adapter owns one list: refreshAndNotify refills it from the caller's data and
 * clearList empties it, each followed by a redraw. getView binds a recycled row from that list.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.home.HomeTodayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果中的知识文章：图片（有才显示）、标题和摘要（点击由页面处理，进入文章）。
 */
public class SearchZhiShiAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeTodayBean.DataBean> mData;

    public SearchZhiShiAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
    }

    /**
     * 换成 data 的内容并刷新
     */
    public void refreshAndNotify(List<HomeTodayBean.DataBean> data) {
        // Clearing and refilling keeps the same list object, so the rows reflect only the latest
        // data. Null leaves the list empty.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空（新的搜索开始时）
     */
    public void clearList() {
        // This leaves zero rows, so the list shows nothing until refreshAndNotify supplies new
        // results.
        mData.clear();
        notifyDataSetChanged();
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
            convertView = View.inflate(mContext, R.layout.item_search_zhishi, null);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_search_zhishi);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_search_zhishi_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_item_search_zhishi_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeTodayBean.DataBean bean = mData.get(position);
        // An empty or null image URL hides the picture. Both branches set visibility because a
        // recycled row may still be hidden, or may still show an earlier image.
        if (TextUtils.isEmpty(bean.getImage())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageURI(bean.getImage());
        }
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView image;
        TextView title;
        TextView content;
    }
}
