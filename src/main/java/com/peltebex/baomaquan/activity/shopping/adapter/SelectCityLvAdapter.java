/*
 * Supplies a list view with one text row per SelectCityBean.DataBean, showing only its name; the
 * bean's id is not read here. setBeanList swaps in a new list and requests a redraw, and a null
 * list shows as empty. Rows reuse their inflated view through a CityHolder stored in the view's
 * tag.
 */
package com.peltebex.baomaquan.activity.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.bean.SelectCityBean;

import java.util.List;

/**
 * 选择省 / 市 / 区时的地区列表，每行一个地名（点击由页面处理）。
 */
public class SelectCityLvAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays null until setBeanList is called; getItem and getView assume it has been set and that
     * position is below the count last reported.
     */
    private List<SelectCityBean.DataBean> beanList;

    public SelectCityLvAdapter(Context context) {
        this.context = context;
    }

    /**
     * 保存的是传入的列表本身
     */
    public void setBeanList(List<SelectCityBean.DataBean> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityHolder holder;
        if (convertView == null) {
            holder = new CityHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city, null);
            holder.tv_item_select_city_name = (TextView) convertView.findViewById(R.id.tv_item_select_city_name);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the child view is looked up only once
            // per created row.
            holder = (CityHolder) convertView.getTag();
        }
        holder.tv_item_select_city_name.setText(beanList.get(position).getName());
        return convertView;
    }

    class CityHolder {
        TextView tv_item_select_city_name;
    }
}
