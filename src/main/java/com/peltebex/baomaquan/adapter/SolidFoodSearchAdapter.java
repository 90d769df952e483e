/*
 * Lists food search results, each row with a picture loaded by Glide, a name and a description.
 * setDataAndRefresh stores the caller's list and redraws. getCount treats a null list as zero
 * rows, and getView binds recycled rows through the holder in their tag.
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
import com.peltebex.baomaquan.bean.shopping.SolidFoodSearchBean;

import java.util.List;

/**
 * 辅食搜索结果：图片、名称和简介（点击由页面处理，进入辅食详情）。
 */
public class SolidFoodSearchAdapter extends BaseAdapter {

    private Context context;
    private List<SolidFoodSearchBean.SolidFoodSearch> data;

    public SolidFoodSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * 保存的是传入的列表本身；传 null 清空。
     */
    public void setDataAndRefresh(List<SolidFoodSearchBean.SolidFoodSearch> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null data counts as zero rows, so the list shows nothing until setDataAndRefresh is
        // given a list.
        return data != null ? data.size() : 0;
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
        SearchHolder holder;
        if (convertView == null) {
            holder = new SearchHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_solid_food_search, null);
            holder.iv_item_solid_search = (ImageView) convertView.findViewById(R.id.iv_item_solid_search);
            holder.tv_item_solid_search_name = (TextView) convertView.findViewById(R.id.tv_item_solid_search_name);
            holder.tv_item_solid_search_details = (TextView) convertView.findViewById(R.id.tv_item_solid_search_details);
            convertView.setTag(holder);
        } else {
            holder = (SearchHolder) convertView.getTag();
        }
        SolidFoodSearchBean.SolidFoodSearch food = data.get(position);
        // Both texts are set on every bind, so recycled rows carry nothing over from an earlier
        // result.
        holder.tv_item_solid_search_name.setText(food.getFood_name());
        holder.tv_item_solid_search_details.setText(food.getFood_details());
        // Glide shows shop_default until the image loads. Loading into a recycled ImageView
        // replaces the load started for its previous row, so the old picture does not land in the
        // new row.
        Glide.with(context).load(food.getImg()).placeholder(R.mipmap.shop_default).into(holder.iv_item_solid_search);
        return convertView;
    }

    class SearchHolder {
        ImageView iv_item_solid_search;
        TextView tv_item_solid_search_name;
        TextView tv_item_solid_search_details;
    }
}
