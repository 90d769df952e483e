/*
 * Shows the cycle name of each food entry in a grid, capped by type: type 2 shows every entry, and
 * any other type shows at most MAX_SHOW. setType and setDataAndRefresh both trigger a redraw, so
 * getCount re-applies the cap to the current list.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.FoodListBean;

import java.util.List;

/**
 * 按月龄（或功能）分的辅食（如“6-7个月”），每格显示名称。
 * 宝宝辅食首页（type 1，默认）最多显示 8 个，“更多”页（type 2）全部显示。
 */
public class SolidFoodAgeAdapter extends BaseAdapter {

    private static final int MAX_SHOW = 8;

    private Context context;
    private List<FoodListBean.SolidFoodGridViewBean> data;
    /**
     * Defaults to 1, the capped mode; only the value 2 lifts the cap.
     */
    private int type = 1;

    public SolidFoodAgeAdapter(Context context) {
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
        // For example, with 12 entries type 1 shows 8 and type 2 shows 12. With 5 entries both
        // show 5.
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_solid_age, null);
            holder.tv_item_solid_age = (TextView) convertView.findViewById(R.id.tv_item_solid_age);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The grid asks only for positions below getCount, and getCount never exceeds data.size().
        holder.tv_item_solid_age.setText(data.get(position).getCycle_name());
        return convertView;
    }

    class ViewHolder {
        TextView tv_item_solid_age;
    }
}
