/*
 * Draws a fixed 30-cell sign-in calendar, one cell per day, from day 1 at position 0 to day 30 at
 * position 29. setUiData gives each cell its reward text, day label, connecting lines and crown
 * from the position alone. setSignDayUi then marks the cells before signDay as signed. setSignDay
 * stores the count and notifies, so every visible cell is redrawn.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltebex.baomaquan.R;

public class SignAdapter extends BaseAdapter{
    private Context context;
    /**
     * Number of days signed; 0 means setSignDayUi sets no icon.
     */
    private int signDay;

    public SignAdapter(Context context) {
        this.context = context;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always 30 cells, whatever signDay is.
        return 30;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignHolder holder;
        // Views are looked up once per inflated row and kept in the tag; recycled rows reuse the
        // holder.
        if (convertView==null){
            holder = new SignHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign,null);
            holder.tv_item_sign_day = (TextView) convertView.findViewById(R.id.tv_item_sign_day);
            holder.iv_item_sign = (ImageView) convertView.findViewById(R.id.iv_item_sign);
            holder.item_sign_line = convertView.findViewById(R.id.item_sign_line);
            holder.tv_item_sign_point = (TextView) convertView.findViewById(R.id.tv_item_sign_point);
            holder.item_sign_line_right = convertView.findViewById(R.id.item_sign_line_right);
            holder.iv_item_sign_crown = (ImageView) convertView.findViewById(R.id.iv_item_sign_crown);

            convertView.setTag(holder);
        }else {
            holder = (SignHolder) convertView.getTag();
        }

        // The layout pass runs first, then the signed mark; the two touch different views, so
        // neither undoes the other.
        setUiData(position, holder);
        setSignDayUi(holder, position);
        return convertView;
    }


    /** 设置数据和ui
     * @param position
     * @param holder
     */
    private void setUiData(int position, SignHolder holder) {
        // Every branch sets the day label and both lines' visibility, the crown's visibility and
        // the point text, so a recycled cell keeps nothing from its old position. Every seventh
        // cell from 0 pays +5 and hides the left line; cells 7, 14 and 21 label days 8, 15 and 22,
        // while 0 and 28 hide the label.
        if (position == 0 || position == 7 || position == 14 || position == 21 || position == 28) {
            holder.tv_item_sign_day.setVisibility(View.VISIBLE);
            holder.item_sign_line.setVisibility(View.INVISIBLE);
            holder.tv_item_sign_point.setText("+5");
            holder.item_sign_line_right.setVisibility(View.VISIBLE);
            // The crown image is left unset here because the crown is hidden.
            holder.iv_item_sign_crown.setVisibility(View.INVISIBLE);

            if (position == 7) {
                holder.tv_item_sign_day.setText("第8天");
            } else if (position == 14) {
                holder.tv_item_sign_day.setText("第15天");
            } else if (position == 21) {
                holder.tv_item_sign_day.setText("第22天");
            } else if (position == 0) {
                holder.tv_item_sign_day.setVisibility(View.INVISIBLE);
            } else if (position == 28) {
                holder.tv_item_sign_day.setVisibility(View.INVISIBLE);
            }
        } else if (position == 6){
            holder.tv_item_sign_day.setVisibility(View.VISIBLE);
            holder.tv_item_sign_day.setText("第7天");
            holder.item_sign_line.setVisibility(View.VISIBLE);
            holder.tv_item_sign_point.setText("+20");
            holder.item_sign_line_right.setVisibility(View.GONE);
            holder.iv_item_sign_crown.setVisibility(View.VISIBLE);
            holder.iv_item_sign_crown.setImageResource(R.mipmap.gray_crown);
        }else if (position == 13){
            holder.tv_item_sign_day.setVisibility(View.VISIBLE);
            holder.tv_item_sign_day.setText("第14天");
            holder.item_sign_line.setVisibility(View.VISIBLE);
            holder.tv_item_sign_point.setText("+50");
            holder.item_sign_line_right.setVisibility(View.GONE);
            holder.iv_item_sign_crown.setVisibility(View.VISIBLE);
            holder.iv_item_sign_crown.setImageResource(R.mipmap.gray_crown);
        }else if (position == 20){
            holder.tv_item_sign_day.setVisibility(View.VISIBLE);
            holder.tv_item_sign_day.setText("第21天");
            holder.item_sign_line.setVisibility(View.VISIBLE);
            holder.tv_item_sign_point.setText("+100");
            holder.item_sign_line_right.setVisibility(View.GONE);
            holder.iv_item_sign_crown.setVisibility(View.VISIBLE);
            holder.iv_item_sign_crown.setImageResource(R.mipmap.gray_crown);
        }else if (position == 29){
            holder.tv_item_sign_day.setVisibility(View.VISIBLE);
            holder.tv_item_sign_day.setText("第30天");
            holder.item_sign_line.setVisibility(View.VISIBLE);
            holder.tv_item_sign_point.setText("+150");
            holder.item_sign_line_right.setVisibility(View.GONE);
            holder.iv_item_sign_crown.setVisibility(View.VISIBLE);
            holder.iv_item_sign_crown.setImageResource(R.mipmap.yellow_crown);
        }else {
            // Cell 27 is a plain +5 day that, like the milestones, drops the right line.
            if (position == 27){
                holder.tv_item_sign_day.setVisibility(View.INVISIBLE);
                holder.item_sign_line.setVisibility(View.VISIBLE);
                holder.tv_item_sign_point.setText("+5");
                holder.item_sign_line_right.setVisibility(View.GONE);
                holder.iv_item_sign_crown.setVisibility(View.INVISIBLE);
            }else {
                //默认样式设置
                holder.tv_item_sign_day.setVisibility(View.INVISIBLE);
                holder.item_sign_line.setVisibility(View.VISIBLE);
                holder.tv_item_sign_point.setText("+5");
                holder.item_sign_line_right.setVisibility(View.VISIBLE);
                holder.iv_item_sign_crown.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** 标记签到位置
     * @param holder
     * @param position
     */
    private void setSignDayUi(SignHolder holder, int position) {
        // signDay counts days while positions count from 0, so position p is signed when p <
        // signDay; with signDay 3, cells 0 to 2 get sign_ok and cells 3 to 29 get sign_no.
        if (signDay != 0){
            if (signDay-1 >= position ){
                holder.iv_item_sign.setImageResource(R.mipmap.sign_ok);
            }else {
                holder.iv_item_sign.setImageResource(R.mipmap.sign_no);
            }
        }
    }

    /**
     * Plain holder filled by findViewById in getView; item_sign_line and item_sign_line_right are
     * kept as bare Views since only their visibility changes.
     */
    class SignHolder {
        TextView tv_item_sign_day;
        TextView tv_item_sign_point;
        ImageView iv_item_sign_crown;
        View item_sign_line;
        View item_sign_line_right;
        ImageView iv_item_sign;
    }


}
