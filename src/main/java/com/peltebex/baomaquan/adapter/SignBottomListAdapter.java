/*
 * Shows one row per coin-earning entry with a title, a price and a progress count in the form
 * "(done/total)". A caller hands a list to setListBean, which copies it into the adapter's own
 * list and asks the list view to redraw. getCount, getItem and getView all read that copy, and
 * getView reuses recycled rows through the holder kept in each view's tag.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.me.GainCoinBean;

import java.util.ArrayList;
import java.util.List;

public class SignBottomListAdapter extends BaseAdapter {


    /**
     * Owned by the adapter and refilled in place by setListBean, never shared with the caller.
     */
    private List<GainCoinBean.DataBean.ListBean> mListBeen;
    private Context mContext;

    public SignBottomListAdapter(Context mContext) {
        this.mContext = mContext;
        mListBeen = new ArrayList<>();
    }

    /**
     * Clears and refills rather than reassigning, so later changes to the caller's list do not
     * reach the adapter; the argument must not be null because addAll is called on it.
     */
    public void setListBean(List<GainCoinBean.DataBean.ListBean> list) {
        if (mListBeen != null) {
            mListBeen.clear();
        } else {
            mListBeen = new ArrayList<>();
        }
        mListBeen.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so the three findViewById lookups
        // happen only when a row is first inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_sign_coin, null);
            holder.coin_lv_item_tvtitle = (TextView) view.findViewById(R.id.coin_lv_item_tvtitle);
            holder.coin_lv_item_price = (TextView) view.findViewById(R.id.coin_lv_item_price);
            holder.coin_lv_item_count = (TextView) view.findViewById(R.id.coin_lv_item_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.coin_lv_item_tvtitle.setText(mListBeen.get(i).getTitle_name());
        // Appending an empty string turns the price into a String, so the text overload of setText
        // is used.
        holder.coin_lv_item_price.setText(mListBeen.get(i).getPrice() + "");
        // For example, a member count of 3 and a count of 10 become "(3/10)".
        holder.coin_lv_item_count.setText("(" + mListBeen.get(i).getNember_count() + "/" +
                mListBeen.get(i).getCount() + ")");
        return view;
    }

    class ViewHolder {
        public TextView coin_lv_item_tvtitle;
        public TextView coin_lv_item_price;
        public TextView coin_lv_item_count;
    }
}
