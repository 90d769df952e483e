/*
 * Lists shopping goods from mDataBeanList. Each row shows the goods image, label, title, the
 * poster's avatar and nickname, a buyer count, a description, and a crown for recommended posters.
 * setAdapterLv replaces the list contents and notifies. getView reuses rows through the tagged
 * holder and rebinds every shown field for the item at the position.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.shopping.ShoppingGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingAdapterLv extends BaseAdapter {

    private final Context mContext;
    /**
     * Created empty in the constructor and afterwards only cleared and refilled by setAdapterLv,
     * never replaced.
     */
    private List<ShoppingGoodsBean.DataBean> mDataBeanList;

    /**
     * Copies the items into the held list, so later changes to dataBeanList do not reach the
     * adapter; passing the held list itself would clear it before the copy and leave no rows.
     */
    public void setAdapterLv(List<ShoppingGoodsBean.DataBean> dataBeanList) {
        if (mDataBeanList != null) {
            mDataBeanList.clear();
        }
        mDataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    public ShoppingAdapterLv(Context context) {
        mContext = context;
        mDataBeanList = new ArrayList<ShoppingGoodsBean.DataBean>();

    }

    @Override
    public int getCount() {
        return mDataBeanList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.shopping_item_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShoppingGoodsBean.DataBean dataBean = mDataBeanList.get(position);
        holder.shoppingItemIv.setImageURI(dataBean.getImage());
        // The label is wrapped in hash signs, so a label of sale shows as #sale#.
        holder.shoppingItemTypeTv.setText("#" + dataBean.getLabel() + "#");
        holder.shoppingItemPresentationTv.setText(dataBean.getTitle());
        ShoppingGoodsBean.DataBean.UserBean userBean = dataBean.getUser();
        holder.shoppingItemHeadIv.setImageURI(userBean.getAvatar32());
        holder.shoppingItemNikenameTv.setText(userBean.getNickname());
        holder.shoppingItemBuyTv.setText(dataBean.getPurchase_count() + "位宝妈买过");
        holder.shoppingItemUserPresentationTv.setText(dataBean.getPdescribe());
        // The crown shows only when recommend is exactly the string 1; the null check runs first
        // so equals is never called on null. Both branches set visibility because a recycled row
        // may still show the previous item's crown.
        if (userBean.getRecommend() != null&&userBean.getRecommend().equals("1")){
            holder.shopping_item_crown.setVisibility(View.VISIBLE);
        }else {
            holder.shopping_item_crown.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.shopping_item_iv)
        SimpleDraweeView shoppingItemIv;
        @InjectView(R.id.shopping_item_type_tv)
        TextView shoppingItemTypeTv;
        @InjectView(R.id.shopping_item_presentation_tv)
        TextView shoppingItemPresentationTv;
        @InjectView(R.id.shopping_item_head_iv)
        SimpleDraweeView shoppingItemHeadIv;
        @InjectView(R.id.shopping_item_nikename_tv)
        TextView shoppingItemNikenameTv;
        @InjectView(R.id.shopping_item_user_presentation_tv)
        TextView shoppingItemUserPresentationTv;
        @InjectView(R.id.shopping_item_buy_tv)
        TextView shoppingItemBuyTv;
        @InjectView(R.id.shopping_item_rl)
        RelativeLayout shoppingItemRl;
        @InjectView(R.id.shopping_item_crown)
        ImageView shopping_item_crown;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
