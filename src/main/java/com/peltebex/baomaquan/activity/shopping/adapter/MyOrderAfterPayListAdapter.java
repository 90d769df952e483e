/*
 * Backs the after-sale list of the user's orders. Each row has an image, goods name, spec text and
 * a fixed "查看详情" label with no click handler. refreshAndNotify appends pages of results to the
 * list, and clearList empties it before a fresh load. getView binds rows through a view holder
 * stored on the row's tag.
 */
package com.peltebex.baomaquan.activity.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.bean.shopping.AfterPayListBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAfterPayListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty and is never null, so getCount can always read it.
     */
    private List<AfterPayListBean.AfterPayChildData> data = new ArrayList<>();

    public MyOrderAfterPayListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends instead of replacing. For example, two calls with 10 items each give 20 rows. A null
     * or empty page changes nothing and skips the redraw.
     */
    public void refreshAndNotify(List<AfterPayListBean.AfterPayChildData> list) {
        if (list != null && list.size() > 0) {
            data.addAll(list);
            notifyDataSetChanged();
        }

    }
    public void clearList() {
        // Swaps in a new list instead of clearing the old one, so a list that was earlier passed
        // to refreshAndNotify is left untouched.
        data = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        AfterPayHolder holder;
        if (convertView == null) {
            holder = new AfterPayHolder();
            // A holder is built only for a newly inflated row. Recycled rows reuse the one stored
            // on their tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_after_pay_list, null);
            holder.iv_item_after_pay_photo = convertView.findViewById(R.id.iv_item_after_pay_photo);
            holder.item_after_pay_title = convertView.findViewById(R.id.item_after_pay_title);
            holder.item_after_pay_size = convertView.findViewById(R.id.item_after_pay_size);
            holder.tv_item_after_pay_redbtn = convertView.findViewById(R.id.tv_item_after_pay_redbtn);
            convertView.setTag(holder);
        } else {
            holder = (AfterPayHolder) convertView.getTag();
        }
        // When the image is empty the placeholder is shown instead, so a recycled row does not keep
        // the picture it showed before.
        if (!TextUtils.isEmpty(data.get(position).getImage())){
            Glide.with(context)
                    .load(data.get(position).getImage())
                    .placeholder(R.mipmap.shop_default)
                    .into(holder.iv_item_after_pay_photo);
        } else {
            Glide.with(context)
                    .load(R.mipmap.shop_default)
                    .into(holder.iv_item_after_pay_photo);
        }
        holder.item_after_pay_title.setText(data.get(position).getGoods_name());
        holder.item_after_pay_size.setText(data.get(position).getSpec_key());
        // The label text is fixed. No listener is attached here, so taps on it do nothing unless
        // the row itself is clickable.
        holder.tv_item_after_pay_redbtn.setText("查看详情");
        return convertView;
    }

    class AfterPayHolder {
        ImageView iv_item_after_pay_photo;
        TextView item_after_pay_title;
        TextView item_after_pay_size;
        TextView tv_item_after_pay_redbtn;
    }
}
