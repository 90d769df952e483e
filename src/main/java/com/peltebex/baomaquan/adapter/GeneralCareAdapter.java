/*
 * Feeds a list of care items to a list widget, showing each item's name in one TextView whose
 * colours depend on whether its is_red value is empty. getCount reports the list's size, and
 * getView inflates or recycles a row, then styles it from the item at that position. The list
 * passed to the constructor is kept as the same reference, not a copy.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.home.GeneralCareBean;

import java.util.ArrayList;

public class GeneralCareAdapter extends BaseAdapter{
    private ArrayList<GeneralCareBean.DataBean.ListBean> mGeneralCarelist;
    private Context mContext;
    private int type;

    public GeneralCareAdapter(ArrayList<GeneralCareBean.DataBean.ListBean> generalCarelist, Context context, int tpye) {
        mGeneralCarelist = generalCarelist;
        mContext = context;
        type =  tpye;
    }

    @Override
    public int getCount() {
        return mGeneralCarelist.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read the list directly in getView, and this returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView mTitle;
        // The TextView is stored as the row's tag, so a recycled row skips findViewById. The tag
        // must stay a TextView for the cast below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_check_text, null);
            mTitle = (TextView) convertView.findViewById(R.id.textView16);
            convertView.setTag(mTitle);
        } else {
            mTitle = (TextView) convertView.getTag();
        }
        GeneralCareBean.DataBean.ListBean bean = mGeneralCarelist.get(position);
        mTitle.setText(bean.getName());

            // A non-empty is_red gives white text on the item_check image; an empty one gives dark
            // grey text on light grey. Both branches set colour and background, so a recycled row
            // never keeps the previous item's look. getIs_red() must not return null.
            if (!bean.getIs_red().equals("")) {
                mTitle.setTextColor(Color.rgb(255,255,255));
                mTitle.setBackgroundResource(R.mipmap.item_check);
            } else {
                mTitle.setTextColor(Color.rgb(51,51,51));
                mTitle.setBackgroundColor(Color.rgb(238, 238,238));
            }

        return convertView;
    }
}
