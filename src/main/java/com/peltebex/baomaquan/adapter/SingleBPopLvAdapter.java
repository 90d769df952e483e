/*
 * Feeds a pop-up list of text rows and colours one chosen row differently from the rest. flag
 * holds the chosen position and is set through setflag, which redraws so that getView can compare
 * each position against it.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.SingleBPopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * B 超单页选择孕周的弹窗列表（孕1周…孕40周），当前选中的一周高亮。
 */
public class SingleBPopLvAdapter extends BaseAdapter {

    private Context mContext;
    private List<SingleBPopBean> mData;
    /**
     * The value -1 matches no position, so no row is highlighted until setflag is called. Any
     * out-of-range value behaves the same way.
     */
    private int flag = -1;

    public SingleBPopLvAdapter(Context context, List<SingleBPopBean> data) {
        this.mContext = context;
        // The caller's list is kept by reference, and null becomes an empty list.
        this.mData = data != null ? data : new ArrayList<SingleBPopBean>();
    }

    /**
     * 高亮第 flag 行（从 0 开始），其余恢复。
     */
    public void setflag(int flag) {
        this.flag = flag;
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
            convertView = View.inflate(mContext, R.layout.item_singleb_pop, null);
            holder.text = (TextView) convertView.findViewById(R.id.tv_item_singleb_pop);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(mData.get(position).getText());
        // 两种情况都要设置，复用的行还带着上一行的颜色
        if (position == flag) {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.color_47d1c1));
        } else {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        }
        return convertView;
    }

    class ViewHolder {
        TextView text;
    }
}
