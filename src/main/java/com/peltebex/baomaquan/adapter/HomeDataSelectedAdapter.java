/*
 * Shows short text labels in one of several row layouts, picked by the layout resource id passed
 * in. That id decides which list backs the adapter and how each row is styled. item_search_hot
 * rows read plain strings. Every other layout reads PopBean entries: the text layout draws them in
 * pink, and the default layout draws them as a button that takes the clicked look when the entry
 * is selected. getView inflates a fresh row on every call.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.PopBean;
import com.peltebex.baomaquan.bean.home.PrepareBean;

import java.util.ArrayList;

public class HomeDataSelectedAdapter extends BaseAdapter{
    private int layout;
    private ArrayList<PopBean> list;
    private Context mContext;
    private ArrayList<String> listText;
    private ArrayList<PrepareBean.DataBean> mPrepareBean;

    public HomeDataSelectedAdapter(Context context, ArrayList<PopBean> list, int layout) {
        mContext = context;
        this.list = list;
        this.layout = layout;
    }

    /**
     * The PrepareBean list is stored, but getCount and getView read only list, which starts empty
     * here. With this constructor and a layout other than item_search_hot, the adapter shows no
     * rows.
     */
    public HomeDataSelectedAdapter(Context context, ArrayList<PrepareBean.DataBean> dataBeen, int layout,int type) {
        mContext = context;
        mPrepareBean=dataBeen;
        this.list = new ArrayList<PopBean>();
        this.layout = layout;
    }

    /**
     * This constructor leaves list null, so it fits only item_search_hot, the one layout that
     * reads listText.
     */
    public HomeDataSelectedAdapter(Context context,int layout,ArrayList<String> listText) {
        mContext = context;
        this.listText = listText;
        this.layout = layout;
    }



    @Override
    public int getCount() {
        switch (layout){
            case R.layout.item_search_hot:
                return listText.size();
            default:
                return list.size();
        }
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
        // A new row is inflated on every call and convertView is ignored, so nothing carries over
        // between rows. Every layout used must contain a TextView with id text1.
        View view = View.inflate(mContext, layout, null);
        TextView text = (TextView) view.findViewById(R.id.text1);
        switch (layout) {
            case R.layout.text:
                text.setText(""+list.get(position).getText());
                text.setTextSize(11);
                text.setTextColor(Color.rgb(253,152,174));
                break;
            case R.layout.item_search_hot:
                text.setText(listText.get(position));
                break;
            default:
                text.setText(""+list.get(position).getText());
                text.setTextSize(11);
                text.setTextColor(Color.rgb(153,153,153));
                text.setBackgroundResource(R.drawable.shape_but_pop_default);
                // A selected entry swaps the default grey text and background for white text on
                // shape_but_pop_click. The defaults are set first, so an unselected entry always
                // gets them.
                if (list.get(position).isSelected()) {

                    text.setTextColor(Color.rgb(255,255,255));
                    text.setBackgroundResource(R.drawable.shape_but_pop_click);
                }

                break;
        }
        return view;
    }


}
