/*
 * Fills a grid with the entries of the "more" list from the live details data. Each cell shows an
 * image, a title, a second title line and a view count. The list reference is kept from the
 * constructor, so changes the caller makes to it appear once notifyDataSetChanged runs. Each cell
 * keeps its looked-up views in a ViewHolder stored as its tag, so recycled cells skip the lookups.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.directbroadcast.NewLiveDetailsBean;

import java.util.List;

/**
 * Grid of "more" live entries shown on the details screen. It reports at most five cells.
 */
public class LiveDetailsGvAdapter extends BaseAdapter {

    private List<NewLiveDetailsBean.DataBean.MoreBean> mData;
    private Context mContext;

    /**
     * mData must not be null, because getCount calls size on it.
     */
    public LiveDetailsGvAdapter(Context context, List<NewLiveDetailsBean.DataBean.MoreBean> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    /**
     * The count follows mData, capped at five. getView reads positions 0 to 4 at most, so mData
     * may hold fewer than five entries.
     */
    @Override
    public int getCount() {
        // For example, eight entries give five cells and three entries give three.
        return Math.min(5, mData.size());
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
        ViewHolder viewHolder;
        // The four child views are found once per inflated cell and reused through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.more_live_gv_item, null);

            viewHolder.img = (SimpleDraweeView) convertView.findViewById(R.id.live_gv_item_img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.live_gv_item_title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.live_gv_item_content);
            viewHolder.num = (TextView) convertView.findViewById(R.id.live_gv_item_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // position stays below getCount, so it is at most 4 and always within mData.
        NewLiveDetailsBean.DataBean.MoreBean moreBean = mData.get(position);

        viewHolder.img.setImageURI(moreBean.getImage());
        String title = moreBean.getTitle();
        viewHolder.title.setText(title);
        String message_content = moreBean.getTitle_name();
        viewHolder.content.setText(message_content);
        viewHolder.num.setText(moreBean.getView_count());
        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter. getView reads its
     * private fields directly.
     */
    class ViewHolder {
        private SimpleDraweeView img;

        private TextView title;

        private TextView content;

        private TextView num;
    }
}
