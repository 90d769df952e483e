/*
 * Feeds a list view with one row per PaySucceedBean.DataBean, showing the image loaded from its
 * image string and its title. The page hands in the list through setDataList, which triggers a
 * redraw. Until then getCount reports zero rows, so getItem and getView are not asked for
 * anything. Rows are recycled through a holder kept in each view's tag, so findViewById runs only
 * when a row is first created.
 */
package com.peltebex.baomaquan.activity.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.bean.PaySucceedBean;

import java.util.List;

/**
 * 支付成功页下方推荐的商品：图片和标题（点击由页面处理，进入商品详情）。
 */
public class PaySucceedLvAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a new row has to be created.
     */
    private Context context;
    /**
     * Null until setDataList is called; getItem and getView index into it directly, with no null
     * check of their own.
     */
    private List<PaySucceedBean.DataBean> data;

    public PaySucceedLvAdapter(Context context) {
        this.context = context;
    }

    /**
     * 保存的是传入的列表本身
     */
    public void setDataList(List<PaySucceedBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, which keeps the view from calling getItem or getView
        // before data arrives.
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
        PaySucceedHolder holder;
        if (convertView == null) {
            holder = new PaySucceedHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_succeed, null);
            holder.iv_item_pay_succeed = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_pay_succeed);
            holder.tv_item_pay_succeed_title = (TextView) convertView.findViewById(R.id.tv_item_pay_succeed_title);
            convertView.setTag(holder);
        } else {
            holder = (PaySucceedHolder) convertView.getTag();
        }
        PaySucceedBean.DataBean bean = data.get(position);
        holder.iv_item_pay_succeed.setImageURI(bean.getImage());
        holder.tv_item_pay_succeed_title.setText(bean.getTitle());
        return convertView;
    }

    class PaySucceedHolder {
        SimpleDraweeView iv_item_pay_succeed;
        TextView tv_item_pay_succeed_title;
    }
}
