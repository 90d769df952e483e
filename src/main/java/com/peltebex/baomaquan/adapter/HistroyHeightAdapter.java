/*
 * Lists a baby's measurement history as a timeline of rows, each showing age, measurement time,
 * value, unit and a status badge. The adapter starts empty. setDataAndRefresh supplies the records
 * and the measurement kind together and redraws the list, and getView reads both for every row.
 * The kind picks the row label and unit, and each record's qualified code picks the badge.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.HeightWeightBean;

import java.util.List;

public class HistroyHeightAdapter extends BaseAdapter {
    private Context context;
    private List<HeightWeightBean.RecordData> data;
    /**
     * Stays -1 until setDataAndRefresh is called. A -1 value falls into the head-circumference
     * branch of getView.
     */
    private int type = -1;

    public HistroyHeightAdapter(Context context) {
        this.context = context;

    }

    /**
     * Stores the given list reference itself and the kind, then notifies the widget so every
     * visible row is rebound with the new values.
     */
    public void setDataAndRefresh(List<HeightWeightBean.RecordData> data, int type) {
        this.data = data;
        this.type = type;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 while data is null or empty, so no row is requested before setDataAndRefresh
        // supplies records.
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HistroyHeightHolder holder;
        // A new row builds a holder with all eight views and stores it as the tag, so recycled
        // rows reuse the lookups. Inflating with a null parent means the root's layout_ attributes
        // from the XML are not applied.
        if (view == null) {
            holder = new HistroyHeightHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_histroy_height, null);
            holder.line_top = view.findViewById(R.id.line_top);
            holder.iv_item_history_circle = (ImageView) view.findViewById(R.id.iv_item_history_circle);
            holder.tv_item_history_month = (TextView) view.findViewById(R.id.tv_item_history_month);
            holder.tv_item_history_date = (TextView) view.findViewById(R.id.tv_item_history_date);
            holder.tv_item_history_title = (TextView) view.findViewById(R.id.tv_item_history_title);
            holder.iv_item_history_data = (TextView) view.findViewById(R.id.iv_item_history_data);
            holder.iv_item_history_unit = (TextView) view.findViewById(R.id.iv_item_history_unit);
            holder.iv_item_history_standard = (TextView) view.findViewById(R.id.iv_item_history_standard);
            view.setTag(holder);
        } else {
            holder = (HistroyHeightHolder) view.getTag();
        }
        // Row 0 hides the connecting line above it and uses the jilu_current circle, so the
        // timeline begins at the first record. Every other row shows the line and the normal
        // circle. Both branches set both views, so a recycled row is reset.
        if (i == 0) {
            holder.line_top.setVisibility(View.INVISIBLE);
            holder.iv_item_history_circle.setImageResource(R.mipmap.jilu_current);
        } else {
            holder.line_top.setVisibility(View.VISIBLE);
            holder.iv_item_history_circle.setImageResource(R.mipmap.jilu_normal);
        }
        // Kind 0 is 身高 (height) in cm, 1 is 体重 (weight) in kg, and any other value is 头围 (head
        // circumference) in cm.
        if (type == 0) {
            holder.tv_item_history_title.setText("身高");
            holder.iv_item_history_unit.setText("cm");
        } else if (type == 1) {
            holder.tv_item_history_title.setText("体重");
            holder.iv_item_history_unit.setText("kg");
        } else {
            holder.tv_item_history_title.setText("头围");
            holder.iv_item_history_unit.setText("cm");
        }
        // Qualified 1 shows 正常 (normal) on the green background. 2 shows 偏低 (low) and 3 shows 偏高
        // (high) on the other background. Any other code shows a dash in black. Every branch sets
        // text, background and colour, because rows are recycled.
        if (data.get(i).getQualified() == 1) {
            holder.iv_item_history_standard.setText("正常");
            holder.iv_item_history_standard.setBackgroundResource(R.drawable.textview_beijing_green);
            holder.iv_item_history_standard.setTextColor(Color.WHITE);
        } else if (data.get(i).getQualified() == 2) {
            holder.iv_item_history_standard.setText("偏低");
            holder.iv_item_history_standard.setBackgroundResource(R.drawable.textview_beijing);
            holder.iv_item_history_standard.setTextColor(Color.WHITE);
        } else if (data.get(i).getQualified() == 3) {
            holder.iv_item_history_standard.setText("偏高");
            holder.iv_item_history_standard.setBackgroundResource(R.drawable.textview_beijing);
            holder.iv_item_history_standard.setTextColor(Color.WHITE);
        } else {
            holder.iv_item_history_standard.setText("——");
            holder.iv_item_history_standard.setBackgroundResource(R.drawable.textview_beijing_touming);
            holder.iv_item_history_standard.setTextColor(Color.BLACK);
        }
        // The age label is 宝宝 followed by baby_size, and the time line prefixes create_time.
        holder.tv_item_history_month.setText("宝宝" + data.get(i).getBaby_size());
        holder.tv_item_history_date.setText("测量时间: " + data.get(i).getCreate_time());
        holder.iv_item_history_data.setText(data.get(i).getNume_value());
        return view;
    }

    /**
     * Holds the row's views so that getView looks each one up only once per inflated row.
     */
    class HistroyHeightHolder {
        View line_top;
        ImageView iv_item_history_circle;
        TextView tv_item_history_month;
        TextView tv_item_history_date;
        TextView tv_item_history_title;
        TextView iv_item_history_data;
        TextView iv_item_history_unit;
        TextView iv_item_history_standard;
    }
}
