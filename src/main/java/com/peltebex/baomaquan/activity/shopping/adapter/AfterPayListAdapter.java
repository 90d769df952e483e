/*
 * Lists the items of one order as rows showing an image, a name, a spec text and one action label.
 * Callers hand in the items through refreshAndNotify, and the list redraws from that reference.
 * For each row, getView checks the item's customer value. When it is "0" the label opens
 * AfterSaleActivity with the whole item attached. Otherwise the label opens AfterPayDetailActivity
 * with that customer value as "id".
 */
package com.peltebex.baomaquan.activity.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.AfterPayDetailActivity;
import com.peltebex.baomaquan.activity.shopping.AfterSaleActivity;
import com.peltebex.baomaquan.bean.OrderDetailBean;

import java.io.Serializable;
import java.util.List;

public class AfterPayListAdapter extends BaseAdapter {

    /**
     * Shared by both click listeners. Each click builds a fresh Intent into it before starting the
     * activity, so no earlier click's extras carry over.
     */
    private Intent i;
    private Context context;
    private List<OrderDetailBean.DetailChildData> data;

    public AfterPayListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to that list
     * show up at the next redraw.
     */
    public void refreshAndNotify(List<OrderDetailBean.DetailChildData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0 rows, so getView and getItem are never asked for a
        // position while data is unset.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        AfterPayHolder holder;
        if (convertView == null) {
            holder = new AfterPayHolder();
            // A holder is built only when a new row is inflated. Recycled rows get their child
            // views back from the tag instead of looking them up again.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_after_pay_list, null);
            holder.iv_item_after_pay_photo = convertView.findViewById(R.id.iv_item_after_pay_photo);
            holder.item_after_pay_title = convertView.findViewById(R.id.item_after_pay_title);
            holder.item_after_pay_size = convertView.findViewById(R.id.item_after_pay_size);
            holder.tv_item_after_pay_redbtn = convertView.findViewById(R.id.tv_item_after_pay_redbtn);
            convertView.setTag(holder);
        } else {
            holder = (AfterPayHolder) convertView.getTag();
        }
        Glide.with(context)
                .load(data.get(position).getOriginal_img())
                .placeholder(R.mipmap.home_package)
                .into(holder.iv_item_after_pay_photo);

        holder.item_after_pay_title.setText(data.get(position).getGoods_name());
        holder.item_after_pay_size.setText(data.get(position).getSpec_key_name());
        // getCustomer must not be null here. "0" marks an item with no after-sale record yet, and
        // any other value is passed on as the record id.
        if (data.get(position).getCustomer().equals("0")) {//可以申请售后
            holder.tv_item_after_pay_redbtn.setText("申请售后");
            // The listener is attached again on every bind, so a recycled row never keeps a
            // listener that points at its old position.
            holder.tv_item_after_pay_redbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    i = new Intent(context, AfterSaleActivity.class);
                    Bundle bundle = new Bundle();
                    // The item is cast to Serializable and sent whole under "order_detail", so its
                    // class must implement Serializable or the cast fails on click.
                    bundle.putSerializable("order_detail", ((Serializable) data.get(position)));
                    i.putExtras(bundle);
                    context.startActivity(i);
                }
            });
        } else {
            holder.tv_item_after_pay_redbtn.setText("查看详情");
            holder.tv_item_after_pay_redbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    i = new Intent(context, AfterPayDetailActivity.class);
                    // For example, a customer value of "17" opens the detail screen with extra
                    // "id" = "17".
                    i.putExtra("id", data.get(position).getCustomer());
                    context.startActivity(i);
                }
            });

        }
        return convertView;
    }

    class AfterPayHolder {
        ImageView iv_item_after_pay_photo;
        TextView item_after_pay_title;
        TextView item_after_pay_size;
        TextView tv_item_after_pay_redbtn;
    }
}
