/*
 * Shows the goods of an order being confirmed as list rows. Each row has an image, title, remark,
 * spec text, current price, struck-through reference price and quantity. The commodity list is
 * passed in at construction and read directly on every bind. It is never replaced, so row content
 * changes only if the caller changes that same list and redraws.
 */
package com.peltebex.baomaquan.activity.shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.bean.SureOrderBean;

import java.util.List;

public class OrderLVAdapter  extends BaseAdapter {


    private Context mContext;
    private List<SureOrderBean.DataBean.CommodityBean> mCommodityBeen;


    /**
     * commodity must be non-null, because getCount reads its size directly.
     */
    public OrderLVAdapter(Context context,List<SureOrderBean.DataBean.CommodityBean> commodity){


        this.mContext = context;
        this.mCommodityBeen = commodity;

    }


    @Override
    public int getCount() {
        return mCommodityBeen.size();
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


        // A holder is made only for a newly inflated row. Recycled rows fetch theirs from the tag,
        // which saves the lookups below.
        ViewHolder mHolder = null;
        if (convertView == null){

            mHolder = new ViewHolder();
//        ①初始化布局
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sure_order_lv_item,null);

//        ②findViewById
            mHolder.iv_photo = (SimpleDraweeView)convertView.findViewById(R.id.item_sureorder_iv_photo);
            mHolder.tv_title = (TextView)convertView.findViewById(R.id.item_sureorder_tv_title);//标题
            mHolder.tv_coontent = (TextView) convertView.findViewById(R.id.item_sureorder_tv_content);
            mHolder.tv_sureorder = (TextView)convertView.findViewById(R.id.item_sureorder_tv_size);
            mHolder.tv_money = (TextView)convertView.findViewById(R.id.item_sureorder_tv_money);
            mHolder.tv_money_old = (TextView) convertView.findViewById(R.id.item_sureorder_tv_money_old);
            mHolder.tv_count = (TextView)convertView.findViewById(R.id.item_sureorder_tv_count);
            convertView.setTag(mHolder);

        }else {
            mHolder = (ViewHolder)convertView.getTag();
        }




//        ③直接使用setXXX方法对ViewHolder中控件进行赋值,省去了每次获取控件对象。

        if (mCommodityBeen.get(position).getImage() != null){
            // A non-null image string is parsed as a URI and loaded into the drawee view.
            Uri mUri = Uri.parse(mCommodityBeen.get(position).getImage());
            mHolder.iv_photo.setImageURI(mUri);
        } else {
            // Clearing the image when none is given keeps a recycled row from showing the previous
            // item's picture.
            mHolder.iv_photo.setImageURI((Uri) null);
        }
        mHolder.tv_title.setText(mCommodityBeen.get(position).getGoods_name());
        mHolder.tv_coontent.setText(mCommodityBeen.get(position).getGoods_remark());
        mHolder.tv_sureorder.setText(mCommodityBeen.get(position).getSpec_key_name());
        // A tab sits between the currency sign and the amount. For example, a price of 59.00 shows
        // as "￥<tab>59.00".
        mHolder.tv_money.setText("￥\t"+mCommodityBeen.get(position).getGoods_price());
        // The strike-through is set on every bind, so recycled rows keep it too.
        mHolder.tv_money_old.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG); //中划线变量
        mHolder.tv_money_old.setText("￥\t"+mCommodityBeen.get(position).getGoods_price_gather());

        // A quantity of 3 shows as "x<tab>3".
        mHolder.tv_count.setText("x\t"+mCommodityBeen.get(position).getGoods_num());


        return convertView;
    }


    class ViewHolder{
        private SimpleDraweeView iv_photo;
        private TextView tv_title;
        private TextView tv_coontent;
        private TextView tv_sureorder;
        private TextView tv_money;
        private TextView tv_money_old;
        private TextView tv_count;
    }

}
