/*
 * Shows notification rows, each with a title, content and creation time. The adapter starts empty.
 * setData swaps in a fresh copy of the page's list and asks the list view to redraw, and getView
 * fills each recycled row from that copy.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.home.InformLvBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知列表：标题、内容和时间。
 */
public class InformLvAdapter extends BaseAdapter {

    private Context mContext;
    private List<InformLvBean.DataBean> mData;

    public InformLvAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
    }

    /**
     * 换成 data 的内容并刷新（复制一份，页面之后改自己的列表不影响这里，直到下次调用）。
     */
    public void setData(List<InformLvBean.DataBean> data) {
        // Null data gives an empty copy, so the list shows no rows instead of failing in getCount.
        List<InformLvBean.DataBean> copy = new ArrayList<>();
        if (data != null) {
            copy.addAll(data);
        }
        mData = copy;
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
        // The views are looked up once per inflated row and kept in the tag holder. A recycled row
        // reuses them, and all three texts are overwritten below, so no old values remain.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_inform, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_inform_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_item_inform_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_item_inform_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InformLvBean.DataBean bean = mData.get(position);
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
        holder.time.setText(bean.getCreate_time());
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
    }
}
