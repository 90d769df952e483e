/*
 * A list adapter that draws rows from whichever of two sources was handed in last. The list
 * overload of notifyAndRefresh sets mode 1 and the live-list overload sets mode 2, and each then
 * asks the list to redraw. getCount sizes the rows from the source the mode picks, while getView
 * inflates and binds image rows only in mode 1. Until either overload is called the mode is 0,
 * which no case matches, so the count stays 0.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.directbroadcast.NewDirectBroadcastListBean;
import com.peltebex.baomaquan.bean.home.GetHomeDisplayBean;

import java.util.List;

public class HomeZhiDeMaiAdapter extends BaseAdapter {

    private Context context;

    public HomeZhiDeMaiAdapter(Context context) {
        this.context = context;
    }

    private List<GetHomeDisplayBean.DataBean> data;

    public void notifyAndRefresh(List<GetHomeDisplayBean.DataBean> data) {
        this.data = data;
        tag = 1;
        notifyDataSetChanged();
    }

    private int tag;

    private NewDirectBroadcastListBean mDatalivelist;

    public void notifyAndRefresh(NewDirectBroadcastListBean data) {
        mDatalivelist = data;
        tag = 2;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        int count = 0;
        switch (tag) {
            case 1:
                // A null or empty list counts as 0 rows, so a null data is never reached from
                // getView.
                if (data != null && data.size() > 0) {
                    count = data.size();
                } else {
                    count = 0;
                }

                break;
            case 2:
                // Only the inner list is checked here, and its size is the row count; the wrapper
                // itself is the one stored by the second notifyAndRefresh.
                if (mDatalivelist.getData() != null && mDatalivelist.getData().size() > 0) {
                    count = mDatalivelist.getData().size();
                } else {
                    count = 0;
                }
                break;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeShopHolder holder = null;

        switch (tag) {
            case 1:
                // A new row is inflated once and its holder kept in the view's tag; recycled rows
                // fetch the holder back instead of looking the image view up again.
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.item_home_shop, null);
                    holder = new HomeShopHolder();
                    holder.iv_shopping_item_photo = (SimpleDraweeView) convertView.findViewById(R.id.iv_shopping_item_photo);
                    convertView.setTag(holder);
                } else {
                    holder = (HomeShopHolder) convertView.getTag();
                }
                // An empty image URL leaves the image untouched, so a recycled row keeps the
                // picture it showed before.
                if (!TextUtils.isEmpty(data.get(position).getImage())) {
                    holder.iv_shopping_item_photo.setImageURI(data.get(position).getImage());
                }
                break;
        }

        return convertView;
    }

    class   HomeShopHolder {
        SimpleDraweeView iv_shopping_item_photo;
    }
}
