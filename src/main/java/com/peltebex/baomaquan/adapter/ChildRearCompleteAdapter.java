/*
 * Backs a list with one title row per RearingBean.RearingData entry. notifyAndRefresh swaps in a
 * list and redraws; getCount turns a null list into zero rows, and getItem and getView read the
 * list only for positions below that count. Row views are reused through a CompleteHolder stored
 * in the tag.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.RearingBean;

import java.util.List;

/**
 * 本周已完成的育儿任务，只显示标题（点击由页面处理，进入详情）。
 */
public class ChildRearCompleteAdapter extends BaseAdapter {

    private Context context;
    private List<RearingBean.RearingData> data;

    public ChildRearCompleteAdapter(Context context) {
        this.context = context;
    }

    /**
     * 保存的是传入的列表本身；传 null 清空。
     */
    public void notifyAndRefresh(List<RearingBean.RearingData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list yields 0 through either branch; only a null list actually takes the
        // fallback.
        return data != null && data.size() > 0 ? data.size() : 0;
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
        CompleteHolder holder;
        if (convertView == null) {
            holder = new CompleteHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_rear_complete, null);
            holder.tv_item_rear_complete_title = (TextView) convertView.findViewById(R.id.tv_item_rear_complete_title);
            convertView.setTag(holder);
        } else {
            holder = (CompleteHolder) convertView.getTag();
        }
        // Only the title is read from each entry.
        holder.tv_item_rear_complete_title.setText(data.get(position).getTitle());
        return convertView;
    }

    class CompleteHolder {
        TextView tv_item_rear_complete_title;
    }
}
