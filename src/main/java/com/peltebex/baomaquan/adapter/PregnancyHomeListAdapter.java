/*
 * Lists weight records as a timeline. setData swaps the adapter's list for a copy of the given
 * records and redraws, and getView fills a recycled row with the record's time, weight, day and a
 * status badge. The first row gets the current-record circle and a hidden top connector line,
 * while every other row shows the line and the normal circle. The record's view code chooses the
 * badge text, background and text color, and whether the day is shown.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.home.RecordList;

import java.util.ArrayList;
import java.util.List;

public class PregnancyHomeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecordList.DataBean> data;

    public PregnancyHomeListAdapter(Context mContext) {
        this.mContext = mContext;
        data = new ArrayList<>();
    }
    /**
     * The list is never null after construction, so the check always passes; a null argument makes
     * addAll throw a NullPointerException.
     */
    public void setData(List<RecordList.DataBean> mDataBeanList) {
        if (data != null){
            data.clear();
        }
        data.addAll(mDataBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers have to take records from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_histroy_height, null);
            mViewHolder.view1 = convertView.findViewById(R.id.line_top);
            mViewHolder.img = (ImageView) convertView.findViewById(R.id.iv_item_history_circle);
            mViewHolder.tady = (TextView) convertView.findViewById(R.id.tv_item_history_month);
            mViewHolder.time = (TextView) convertView.findViewById(R.id.tv_item_history_date);
            mViewHolder.weight= (TextView) convertView.findViewById(R.id.iv_item_history_data);
            mViewHolder.type = (TextView) convertView.findViewById(R.id.iv_item_history_standard);
            mViewHolder.tv_item_history_title= (TextView) convertView.findViewById(R.id.tv_item_history_title);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // 首条数据的状态判断
        RecordList.DataBean dataBean = data.get(position);
        // Every row gets the same fixed weight title.
        mViewHolder.tv_item_history_title.setText("体重");
        // Row 0 has no row above it, so its top connector line is hidden (INVISIBLE keeps its
        // space) and its circle is marked as current.
        if (position == 0) {
            mViewHolder.view1.setVisibility(View.INVISIBLE);
            mViewHolder.img.setBackgroundResource(R.mipmap.jilu_current);
        } else {
            mViewHolder.view1.setVisibility(View.VISIBLE);
            mViewHolder.img.setBackgroundResource(R.mipmap.jilu_normal);
        }
        mViewHolder.time.setText(dataBean.getRecord_time());
        mViewHolder.weight.setText(dataBean.getWeight());
        // The view code must not be null, because a switch on a null String throws. "0" shows
        // dashes for both badge and day on a transparent background in black, "1" to "3" show a
        // named status and the day in white, and "3" uses the green background. Any other code
        // leaves the badge and day as they were last set on that row.
        switch (dataBean.getView()){
            case "0":
                mViewHolder.type.setText("——");
                mViewHolder.type.setBackgroundResource(R.drawable.textview_beijing_touming);
                mViewHolder.tady.setText("——");
                mViewHolder.type.setTextColor(Color.BLACK);
                break;
            case "1":
                mViewHolder.type.setText("偏瘦");
                mViewHolder.type.setBackgroundResource(R.drawable.textview_beijing);
                mViewHolder.tady.setText(dataBean.getDay());
                mViewHolder.type.setTextColor(Color.WHITE);
                break;
            case "2":
                mViewHolder.type.setText("偏胖");
                mViewHolder.type.setBackgroundResource(R.drawable.textview_beijing);
                mViewHolder.tady.setText(dataBean.getDay());
                mViewHolder.type.setTextColor(Color.WHITE);
                break;
            case "3":
                mViewHolder.type.setText("正常");
                mViewHolder.type.setBackgroundResource(R.drawable.textview_beijing_green);
                mViewHolder.tady.setText(dataBean.getDay());
                mViewHolder.type.setTextColor(Color.WHITE);
                break;
        }
        return convertView;
    }

    /**
     * Child views of one timeline row, cached in the row's tag.
     */
    class ViewHolder {
        private View view1;
        private ImageView img;
        private TextView tady;
        private TextView time;
        private TextView weight;
        private TextView type;
        private TextView tv_item_history_title;
    }

}
