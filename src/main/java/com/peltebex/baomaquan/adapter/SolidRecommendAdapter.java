/*
 * Lists recommended foods, each row showing a name and an image loaded with Glide. There is no
 * data until setDataAndRefresh stores the caller's list and redraws, and until then getCount
 * reports zero so no row is built. getView inflates a row once, keeps its two views in a holder on
 * the tag, and binds the item at the requested position on every call.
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
import com.peltebex.baomaquan.bean.SolidFoodDetailBean;

import java.util.List;

public class SolidRecommendAdapter extends BaseAdapter {
    private Context context;
    private List<SolidFoodDetailBean.FoodRecommend> data;

    public SolidRecommendAdapter(Context context) {
        this.context = context;

    }

    /**
     * Keeps the list by reference; passing null makes the list empty again.
     */
    public void setDataAndRefresh(List<SolidFoodDetailBean.FoodRecommend> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        if (data!=null&&data.size()>0)
        return data.size();
        else return 0;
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
        SolidRecommendHolder holder = null;
        if (convertView == null) {
            holder = new SolidRecommendHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_solid_recommend, null);
            holder.item_solid_hot_content = (TextView) convertView.findViewById(R.id.item_solid_hot_content);
            holder.iv_item_solid_hot = (ImageView) convertView.findViewById(R.id.iv_item_solid_hot);
            convertView.setTag(holder);
        } else {
            holder = (SolidRecommendHolder) convertView.getTag();
        }
        holder.item_solid_hot_content.setText(data.get(position).getFood_name());
        // Glide ties the request to the image view, so loading into a recycled row replaces any
        // earlier load still pending for that view.
        Glide.with(context).load(data.get(position).getImg()).into(holder.iv_item_solid_hot);

        return convertView;
    }

    class SolidRecommendHolder {
        TextView item_solid_hot_content;
        ImageView iv_item_solid_hot;
    }
}
