/*
 * Shows a list of time strings, one per row in a single TextView, taken from either
 * preparation-stage items or pregnancy/birth items. The constructor used fills only one of the two
 * lists, so the type passed with it must point at that list. getCount and getView both switch on
 * type to choose the list to read.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.home.PregnantBirthBean;
import com.peltebex.baomaquan.bean.home.PrepareBean;

import java.util.ArrayList;

public class HeadStateAdapter extends BaseAdapter{
    int type;
    private Context mContext;
    private ArrayList<PregnantBirthBean.DataBean.ListBean> mPregnantList;
    private ArrayList<PrepareBean.DataBean.ListBean> mPrepareBeans;

    public HeadStateAdapter(Context context, ArrayList<PregnantBirthBean.DataBean.ListBean> pregnantList, int type) {
        mContext=context;
        this.type=type;
        mPregnantList = pregnantList;
    }

    /**
     * Both list parameters erase to ArrayList, so without the unread String this overload would
     * clash with the one above.
     */
    public HeadStateAdapter(Context context,ArrayList<PrepareBean.DataBean.ListBean> prepareBean,int type,String types){
        mContext=context;
        this.type=type;
        mPrepareBeans=prepareBean;
    }

    @Override
    public int getCount() {
        // Type 0 reads the preparation list and 1 reads the pregnancy list. Any other value,
        // including 2, reports zero rows.
        switch (type){
            case 0:
                return mPrepareBeans.size();
            case 1:
                return mPregnantList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        // The TextView is cached as the row's tag so recycled rows skip the lookup.
        if (convertView==null){
            convertView= View.inflate(mContext, R.layout.text_2, null);
            text = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(text);
        }else {
            text = (TextView) convertView.getTag();
        }
        // Only the time string of the chosen item is shown. Type 2 reads the same pregnancy list
        // as type 1.
        switch (type){
            case 0:
                PrepareBean.DataBean.ListBean mPrepareBean = mPrepareBeans.get(position);
                text.setText(mPrepareBean.getTime());
                break;
            case 1:
                PregnantBirthBean.DataBean.ListBean mPregnantBeans = mPregnantList.get(position);
                text.setText(mPregnantBeans.getTime());
                break;
            case 2:
                PregnantBirthBean.DataBean.ListBean mPregnantBeans2 = mPregnantList.get(position);
                text.setText(mPregnantBeans2.getTime());
                break;
        }

        return convertView;
    }




}
