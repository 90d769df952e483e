/*
 * Supplies a grid with one cell per EatBean.DataBean showing its name, reusing cell views through
 * an EatHolder kept in each view's tag. A null list shows as an empty grid, since getCount returns
 * 0 and getView is then not asked for any cell.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.EatBean;

import java.util.List;

/**
 * 能不能吃 / 能不能做 的分类格子，每格显示分类名。
 */
public class EatGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount reads size() on each call, so the number of cells follows the list as it stands at
     * the next redraw.
     */
    private List<EatBean.DataBean> data;

    public EatGridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * 保存的是传入的列表本身，页面在它上面追加后再调一次即可刷新。
     */
    public void setGridData(List<EatBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        EatHolder holder;
        if (convertView == null) {
            holder = new EatHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_eat_grid, null);
            holder.tv_item_eat_name = (TextView) convertView.findViewById(R.id.tv_item_eat_name);
            convertView.setTag(holder);
        } else {
            holder = (EatHolder) convertView.getTag();
        }
        // Indexes the list directly; position comes from the grid and stays below the count last
        // reported.
        holder.tv_item_eat_name.setText(data.get(position).getName());
        return convertView;
    }

    class EatHolder {
        TextView tv_item_eat_name;
    }
}
