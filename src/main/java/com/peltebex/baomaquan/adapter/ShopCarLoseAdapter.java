/*
 * Shows the shopping-cart entries in shopCarListLose as rows with image, goods name and spec text.
 * setShopCarLoseData swaps in the list by reference and notifies. getView reuses recycled rows
 * through the tagged holder and loads each image with Glide, showing a placeholder.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.ShopCarBean;

import java.util.ArrayList;

public class ShopCarLoseAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<ShopCarBean.ShopCarList> shopCarListLose;

    public ShopCarLoseAdapter(Context context) {
        this.context = context;
    }

    public void setShopCarLoseData(ArrayList<ShopCarBean.ShopCarList> data){
        this.shopCarListLose = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before the first setShopCarLoseData call, counts as zero rows, so no row
        // is requested from it.
        return shopCarListLose != null && shopCarListLose.size() > 0 ? shopCarListLose.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return shopCarListLose.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoseShopCarHolder holder;
        if (convertView == null){
            // Inflated without a parent, so the row is returned unattached for the list view to
            // place.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lose_shopcar,null);
            holder = new LoseShopCarHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (LoseShopCarHolder) convertView.getTag();
        }

        ShopCarBean.ShopCarList shopCar = shopCarListLose.get(position);

        // The placeholder shows until the image arrives, and Glide replaces any earlier request
        // still aimed at the reused ImageView.
        Glide.with(context)
                .load(shopCar.getImage())
                .placeholder(R.mipmap.shop_default)
                .into(holder.iv_item_shopcar_lose_photo);
        holder.tv_item_shopcar_lose_title.setText(shopCar.getGoods_name());
        holder.tv_item_shopcar_lose_size.setText(shopCar.getSpec_key_name());

        return convertView;
    }

    class LoseShopCarHolder {
        @InjectView(R.id.iv_item_shopcar_lose_photo)
        ImageView iv_item_shopcar_lose_photo;
        @InjectView(R.id.tv_item_shopcar_lose_title)
        TextView tv_item_shopcar_lose_title;
        @InjectView(R.id.tv_item_shopcar_lose_size)
        TextView tv_item_shopcar_lose_size;

        LoseShopCarHolder(View view){
            ButterKnife.inject(this,view);
        }
    }

}
