/*
 * Shows the weeks of a child-rearing timeline as a row of circles, each labelled with its week
 * text. notifyAndRefresh swaps in the data and the highlighted index together and redraws. The
 * highlighted index always gets the current-week image. Every other circle is coloured by which of
 * three position ranges it falls in.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.ChildRearWeekBean;

import java.util.List;

public class ChildRearWeekAdapter extends BaseAdapter {
    private Context context;
    private List<ChildRearWeekBean.ChildRearWeekData> data;
    /**
     * Index of the highlighted week; stays 0 until notifyAndRefresh is first called, but no rows
     * exist before then because the list is null.
     */
    private int selectPosition;

    public ChildRearWeekAdapter(Context context) {
        this.context = context;
    }

    /**
     * List and selection are set together before one redraw, so a row never shows new data with an
     * old highlight.
     */
    public void notifyAndRefresh(List<ChildRearWeekBean.ChildRearWeekData> data, int position) {
        this.data = data;
        this.selectPosition = position;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        WeekHolder holder;
        if (convertView == null) {
            holder = new WeekHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_week, null);
            holder.tv_item_rear_week = (TextView) convertView.findViewById(R.id.tv_item_rear_week);
            holder.rl_item_rear_week_photo = convertView.findViewById(R.id.rl_item_rear_week_photo);
            convertView.setTag(holder);
        } else {
            holder = (WeekHolder) convertView.getTag();
        }

        // The selection check runs before the range check, so the chosen week shows the current
        // image even inside a coloured range.
        if (selectPosition == position) {
            holder.rl_item_rear_week_photo.setBackgroundResource(R.mipmap.circle_current);
        } else {
            // Positions 0–11 use the first image, 12–26 the second, and 27 and above the third;
            // for example position 12 gets circle_02 unless it is the selected one.
            if (position <= 11) {
                holder.rl_item_rear_week_photo.setBackgroundResource(R.mipmap.circle_01);
            } else if (position > 11 && position <= 26) {
                holder.rl_item_rear_week_photo.setBackgroundResource(R.mipmap.circle_02);
            } else {
                holder.rl_item_rear_week_photo.setBackgroundResource(R.mipmap.circle_03);
            }
        }

        holder.tv_item_rear_week.setText(data.get(position).getWeek());
        return convertView;
    }

    class WeekHolder {
        TextView tv_item_rear_week;
        View rl_item_rear_week_photo;
    }
}
