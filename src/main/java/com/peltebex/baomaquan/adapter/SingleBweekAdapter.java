/*
 * Binds a list of item beans to rows, each with a title and a content text. The constructor takes
 * the list by reference, with null becoming empty. getView reuses inflated rows through the holder
 * stored in each row's tag.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.SingleBweekBean;

import java.util.ArrayList;
import java.util.List;

/**
 * B 超单页“本周”要看的指标：名称和说明（点击由页面处理，进入解读）。
 */
public class SingleBweekAdapter extends BaseAdapter {

    private Context mContext;
    private List<SingleBweekBean.DataBean.GadgetCycleBean> mData;

    public SingleBweekAdapter(Context context, List<SingleBweekBean.DataBean.GadgetCycleBean> data) {
        this.mContext = context;
        // Because the caller's list is kept, edits to it appear after the list view redraws. This
        // class has no method to replace the list or to notify.
        this.mData = data != null ? data : new ArrayList<SingleBweekBean.DataBean.GadgetCycleBean>();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each TextView is found once per new row. Both are overwritten on every bind, so recycled
        // rows show no stale text.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_singleb_week, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_singleb_week_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_item_singleb_week_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SingleBweekBean.DataBean.GadgetCycleBean bean = mData.get(position);
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView content;
    }
}
