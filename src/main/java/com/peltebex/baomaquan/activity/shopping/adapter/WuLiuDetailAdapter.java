/*
 * Draws a shipment-tracking timeline, with one row per tracking entry holding a dot, upper and
 * lower connector lines, a text and a time. Callers pass the entries through notifyAndRefresh.
 * getCount reports one row even when there are none, so a single blank, green-styled row appears
 * in that case. getView picks the styling from where a row sits in the list: first, last, middle,
 * the only row, or the empty placeholder. Every branch sets the colours, both lines and the dot,
 * so recycled rows never keep styling from their previous position.
 */
package com.peltebex.baomaquan.activity.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.bean.shopping.WuLiuDetailBean;

import java.util.List;

public class WuLiuDetailAdapter extends BaseAdapter {

    private Context context;
    private List<WuLiuDetailBean.WuLiuBean.WuLiuListBean> data;

    public WuLiuDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference. Passing null or an empty list switches the adapter to
     * its single placeholder row.
     */
    public void notifyAndRefresh(List<WuLiuDetailBean.WuLiuBean.WuLiuListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 1, not 0, for a null or empty list, so the timeline always shows at least one
        // row.
        return data != null && data.size() > 0 ? data.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // data must hold an entry at this position. With the one-row placeholder for an empty list
        // there is none.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WuLiuDetailHolder holder;
        if (convertView == null) {
            holder = new WuLiuDetailHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wuliu_detail, null);
            holder.line_top = convertView.findViewById(R.id.line_top);
            holder.line_bottom = convertView.findViewById(R.id.line_bottom);
            holder.iv_wuliu_detail_round = convertView.findViewById(R.id.iv_wuliu_detail_round);
            holder.item_wuliu_detail_content = convertView.findViewById(R.id.item_wuliu_detail_content);
            holder.item_wuliu_detail_time = convertView.findViewById(R.id.item_wuliu_detail_time);
            convertView.setTag(holder);
        } else {
            holder = (WuLiuDetailHolder) convertView.getTag();
        }
        // Takes this branch only when real entries exist. The else branch styles the placeholder
        // row that getCount adds for an empty list.
        if (data != null && data.size() > 0) {
            if (data.size() > 1) { //说明集合中有多条数据
                // For example, with 3 entries: row 0 is green with no upper line, row 1 is grey
                // with both lines, and row 2 is grey with no lower line.
                if (position == 0) {    //当前为第一条item
                    holder.item_wuliu_detail_content.setTextColor(context.getResources().getColor(R.color.green));
                    holder.item_wuliu_detail_time.setTextColor(context.getResources().getColor(R.color.green));
                    holder.line_top.setVisibility(View.INVISIBLE);
                    holder.line_bottom.setVisibility(View.VISIBLE);
                    holder.iv_wuliu_detail_round.setImageResource(R.mipmap.circle_green);
                } else if (position == data.size()-1) { //当前为最后一条item
                    holder.line_top.setVisibility(View.VISIBLE);
                    holder.line_bottom.setVisibility(View.INVISIBLE);
                    holder.item_wuliu_detail_content.setTextColor(context.getResources().getColor(R.color.color_999999));
                    holder.item_wuliu_detail_time.setTextColor(context.getResources().getColor(R.color.color_999999));
                    holder.iv_wuliu_detail_round.setImageResource(R.mipmap.circle_white);
                } else {   //当前为中间条item
                    holder.line_top.setVisibility(View.VISIBLE);
                    holder.line_bottom.setVisibility(View.VISIBLE);
                    holder.item_wuliu_detail_content.setTextColor(context.getResources().getColor(R.color.color_999999));
                    holder.item_wuliu_detail_time.setTextColor(context.getResources().getColor(R.color.color_999999));
                    holder.iv_wuliu_detail_round.setImageResource(R.mipmap.circle_white);
                }
            } else {    //说明集合中只有一条数据
                // A single entry gets the first-row styling, including a visible lower line, even
                // though no row follows it.
                holder.item_wuliu_detail_content.setTextColor(context.getResources().getColor(R.color.green));
                holder.item_wuliu_detail_time.setTextColor(context.getResources().getColor(R.color.green));
                holder.line_top.setVisibility(View.INVISIBLE);
                holder.line_bottom.setVisibility(View.VISIBLE);
                holder.iv_wuliu_detail_round.setImageResource(R.mipmap.circle_green);
            }
            // Text comes from the entry at this position.
            holder.item_wuliu_detail_content.setText(data.get(position).getContext());
            holder.item_wuliu_detail_time.setText(data.get(position).getTime());
        } else {//如果集合中没有数据
            // Texts are blanked so a recycled row does not keep an earlier entry's text while
            // standing in as the placeholder.
            holder.item_wuliu_detail_content.setText("");
            holder.item_wuliu_detail_time.setText("");
            holder.item_wuliu_detail_content.setTextColor(context.getResources().getColor(R.color.green));
            holder.item_wuliu_detail_time.setTextColor(context.getResources().getColor(R.color.green));
            holder.line_top.setVisibility(View.INVISIBLE);
            holder.line_bottom.setVisibility(View.VISIBLE);
            holder.iv_wuliu_detail_round.setImageResource(R.mipmap.circle_green);
        }
        return convertView;
    }

    class WuLiuDetailHolder {
        View line_top;
        View line_bottom;
        ImageView iv_wuliu_detail_round;
        TextView item_wuliu_detail_content;
        TextView item_wuliu_detail_time;
    }
}
