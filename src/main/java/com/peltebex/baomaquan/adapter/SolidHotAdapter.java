/*
 * Shows each food entry in a grid as a Glide-loaded picture with its cycle name, capped by type:
 * type 2 shows every entry, and any other type shows at most MAX_SHOW. setType and
 * setDataAndRefresh redraw, so getCount re-applies the cap to the current list.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.FoodListBean;

import java.util.List;

/**
 * 热门辅食：每格一张图和名称。
 * 宝宝辅食首页（type 1，默认）最多显示 6 个，“更多”页（type 2）全部显示。
 */
public class SolidHotAdapter extends BaseAdapter {

    private static final int MAX_SHOW = 6;

    private Context context;
    private List<FoodListBean.SolidFoodGridViewBean> data;
    /**
     * The default of 1 is the capped mode; only 2 shows the whole list.
     */
    private int type = 1;

    public SolidHotAdapter(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * 保存的是传入的列表本身；传 null 不显示。
     */
    public void setDataAndRefresh(List<FoodListBean.SolidFoodGridViewBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        // For example, with 10 entries type 1 shows 6 and type 2 shows 10. With 4 entries both
        // show 4.
        return type == 2 ? data.size() : Math.min(data.size(), MAX_SHOW);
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
        SolidHotHolder holder;
        if (convertView == null) {
            holder = new SolidHotHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_solid_hot, null);
            holder.item_solid_hot_content = (TextView) convertView.findViewById(R.id.item_solid_hot_content);
            holder.iv_item_solid_hot = (ImageView) convertView.findViewById(R.id.iv_item_solid_hot);
            convertView.setTag(holder);
        } else {
            holder = (SolidHotHolder) convertView.getTag();
        }
        holder.item_solid_hot_content.setText(data.get(position).getCycle_name());
        // The placeholder covers the cell until the image loads. Loading into the recycled
        // ImageView replaces any request still pending for its earlier entry.
        Glide.with(context).load(data.get(position).getImg()).placeholder(R.mipmap.shop_default).into(holder.iv_item_solid_hot);
        return convertView;
    }

    class SolidHotHolder {
        TextView item_solid_hot_content;
        ImageView iv_item_solid_hot;
    }
}
