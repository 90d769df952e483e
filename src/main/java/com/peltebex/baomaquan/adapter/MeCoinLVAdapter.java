/*
 * Shows coin entries in a list, one row with title, price, count and total per entry. setListBean
 * replaces the contents and refreshes the list. getView reuses rows through a holder that caches
 * the four text views. The count comes straight from the backing list, so it always matches the
 * data.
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

public class MeCoinLVAdapter extends BaseAdapter {
    private Context mContext;
    private List<GainCoinBean.DataBean.ListBean> mListBeen;

    public MeCoinLVAdapter(Context MContext) {
        this.mContext = MContext;
        mListBeen = new ArrayList<>();
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * don't affect the rows. A null argument makes addAll throw.
     */
    public void setListBean(List<GainCoinBean.DataBean.ListBean> Been) {
        if (mListBeen != null) {
            mListBeen.clear();
        } else {
            mListBeen = new ArrayList<>();
        }
        mListBeen.addAll(Been);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListBeen.size();
    }

    @Override
    public Object getItem(int i) {
        return mListBeen.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The four findViewById lookups happen only when a row is first inflated. Recycled rows reuse
     * the views cached in the tag.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        if (view == null) {
            mViewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.coin_lv_item, null);
            mViewHolder.title = (TextView) view.findViewById(R.id.coin_lv_item_tvtitle);
            mViewHolder.price = (TextView) view.findViewById(R.id.coin_lv_item_price);
            mViewHolder.count = (TextView) view.findViewById(R.id.coin_lv_item_count);
            mViewHolder.sum = (TextView) view.findViewById(R.id.coin_lv_item_sum);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        mViewHolder.title.setText(mListBeen.get(i).getTitle_name());
        mViewHolder.price.setText(" " + mListBeen.get(i).getPrice());
        mViewHolder.count.setText(mListBeen.get(i).getNember_count());
        // The total is formatted as a space, a slash, the count and two spaces; for a count of 5
        // this gives " /5  ".
        mViewHolder.sum.setText(" /" + mListBeen.get(i).getCount() + "  ");

        return view;
    }

    class ViewHolder {
        TextView title;
        TextView price;
        TextView count;
        TextView sum;
    }


}
