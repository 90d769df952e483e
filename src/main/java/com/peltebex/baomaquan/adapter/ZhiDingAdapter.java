/*
 * Shows a list of plain title strings, one per row. notifyAndRefresh stores the caller's list and
 * redraws, getCount treats null as zero rows, and getView writes each string into the row's single
 * TextView.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;

import java.util.List;

/**
 * 话题详情页头部的置顶帖子，每行“置顶”标记加帖子标题（点击由页面处理，打开帖子）。
 */
public class ZhiDingAdapter extends BaseAdapter {

    private Context context;
    private List<String> data;

    public ZhiDingAdapter(Context context) {
        this.context = context;
    }

    /**
     * 保存的是传入的标题列表本身
     */
    public void notifyAndRefresh(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Until notifyAndRefresh is given a list, or after it is given null, the list shows no
        // rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZhiDingHolder holder;
        if (convertView == null) {
            holder = new ZhiDingHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zhi_ding, null);
            holder.tv_item_zhiding_title = (TextView) convertView.findViewById(R.id.tv_item_zhiding_title);
            convertView.setTag(holder);
        } else {
            holder = (ZhiDingHolder) convertView.getTag();
        }
        // The string is set on every bind, so a recycled row never keeps an earlier title.
        holder.tv_item_zhiding_title.setText(data.get(position));
        return convertView;
    }

    class ZhiDingHolder {
        TextView tv_item_zhiding_title;
    }
}
