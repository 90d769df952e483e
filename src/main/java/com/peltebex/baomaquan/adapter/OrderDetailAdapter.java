/*
 * Shows the goods lines of one order in a list. notifyAndRefresh copies the given lines into the
 * adapter's own list and redraws, and getView binds each line's image, name, spec, price,
 * struck-through market price and quantity into a row. Each row's child views are looked up once
 * and kept in a holder stored in the view's tag, so recycled rows skip the lookups. The row
 * layout's bottom section is hidden on every bind, so its totals and buttons, though looked up,
 * are never filled.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.OrderDetailBean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter{
    /**
     * Starts empty and is only filled by copying, so the caller's list is not kept and getCount
     * returns 0 before the first refresh.
     */
    private List<OrderDetailBean.DetailChildData> datas = new ArrayList<>();
    private Context context;

    public OrderDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public void notifyAndRefresh(List<OrderDetailBean.DetailChildData> myOrderBean) {
        // Null or empty input returns early and leaves the current lines on screen, so showing
        // three lines and then passing an empty list still shows three.
        if (null != myOrderBean && myOrderBean.size() > 0) {
            datas.clear();
            datas.addAll(myOrderBean);
            notifyDataSetChanged();
        }
    }


    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an item when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderDetaulHolder orderDetaulHolder ;

        // A new row inflates the layout and caches every lookup in a holder set as its tag; a
        // recycled row takes that holder back from the tag.
        if (null == convertView){
            orderDetaulHolder = new OrderDetaulHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myorder_child,null);
            orderDetaulHolder.iv_item_myorder_child_photo = (ImageView) convertView.findViewById(R.id.iv_item_myorder_child_photo);
            orderDetaulHolder.item_myorder_child_title = (TextView) convertView.findViewById(R.id.item_myorder_child_title);
            orderDetaulHolder.item_myorder_child_size= (TextView) convertView.findViewById(R.id.item_myorder_child_size);
            orderDetaulHolder.item_myorder_child_money = (TextView) convertView.findViewById(R.id.item_myorder_child_money);
            orderDetaulHolder.item_myorder_child_money_old = (TextView) convertView.findViewById(R.id.item_myorder_child_money_old);
            orderDetaulHolder.item_myorder_child_count = (TextView) convertView.findViewById(R.id.item_myorder_child_count);
            orderDetaulHolder.tv_item_myorder_child_totalcount = (TextView) convertView.findViewById(R.id.tv_item_myorder_child_totalcount);
            orderDetaulHolder.tv_item_myorder_child_total_money = (TextView) convertView.findViewById(R.id.tv_item_myorder_child_total_money);
            orderDetaulHolder.tv_item_myorder_child_yunfei = (TextView) convertView.findViewById(R.id.tv_item_myorder_child_yunfei);
            orderDetaulHolder.tv_item_myorder_child_graybtn = (TextView) convertView.findViewById(R.id.tv_item_myorder_child_graybtn);
            orderDetaulHolder.tv_item_myorder_child_redbtn = (TextView) convertView.findViewById(R.id.tv_item_myorder_child_redbtn);
            orderDetaulHolder.ll_myorder_child_bottom = convertView.findViewById(R.id.ll_myorder_child_bottom);
            convertView.setTag(orderDetaulHolder);
        }else{
            orderDetaulHolder = (OrderDetaulHolder) convertView.getTag();
        }
        // Runs on every bind, so a recycled row also has its bottom section hidden.
        orderDetaulHolder.ll_myorder_child_bottom.setVisibility(View.GONE);
        Glide.with(context).load(datas.get(position).getOriginal_img()).placeholder(R.mipmap.shop_default).into(orderDetaulHolder.iv_item_myorder_child_photo);
        orderDetaulHolder.item_myorder_child_title.setText(datas.get(position).getGoods_name());
        orderDetaulHolder.item_myorder_child_size.setText(datas.get(position).getSpec_key_name());
        orderDetaulHolder.item_myorder_child_money.setText(datas.get(position).getGoods_price());
        orderDetaulHolder.item_myorder_child_money_old.setText(datas.get(position).getMarket_price());
        // ORs the strike-through flag into the existing paint flags so the others are kept, and
        // repeating this on a recycled row changes nothing because OR is idempotent.
        orderDetaulHolder.item_myorder_child_money_old.setPaintFlags(orderDetaulHolder.item_myorder_child_money_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Prefixes the quantity with "x", so a goods number of 2 shows as "x2".
        orderDetaulHolder.item_myorder_child_count.setText("x"+datas.get(position).getGoods_num());
        return convertView;
    }

    /**
     * Holds the child views of one row so getView can rebind them without searching the layout
     * again.
     */
    class OrderDetaulHolder{
        View ll_myorder_child_bottom;
        TextView item_myorder_child_count;
        ImageView iv_item_myorder_child_photo;
        TextView item_myorder_child_money_old;
        TextView tv_item_myorder_child_yunfei;
        TextView tv_item_myorder_child_graybtn;
        TextView tv_item_myorder_child_redbtn;
        TextView item_myorder_child_size;
        TextView item_myorder_child_title;
        TextView item_myorder_child_money;
        TextView tv_item_myorder_child_totalcount;
        TextView tv_item_myorder_child_total_money;
    }
}
