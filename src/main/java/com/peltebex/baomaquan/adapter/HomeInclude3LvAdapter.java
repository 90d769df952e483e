/*
 * Drives a RecyclerView of reminder cards, each with an image, a name, a title and its own
 * background colour, and each opens a screen when tapped. The list shows either at most the first
 * four entries or all of them. setItem switches between the two and redraws. A tap reads the
 * card's remind_type: 1 opens AntenatalActivity, 2 opens YiMiaoActivity, and 0 opens
 * VaccineAndCheckActivity with the card's name, date and id. Other values do nothing.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.home.AntenatalActivity;
import com.peltebex.baomaquan.activity.home.VaccineAndCheckActivity;
import com.peltebex.baomaquan.activity.home.YiMiaoActivity;
import com.peltebex.baomaquan.bean.home.HomeLoveBean;

import java.util.ArrayList;

public class HomeInclude3LvAdapter extends RecyclerView.Adapter<HomeInclude3LvAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<HomeLoveBean.DataBean> mDatas;
    private LayoutInflater inflater;
    /**
     * Limits how many cards show while the list is collapsed.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 4;
    /**
     * False shows at most four cards and true shows all of them. It is changed only through
     * setItem.
     */
    private boolean SHOW_CONTENT_NONE_STATE = false;

    public HomeInclude3LvAdapter(Context context, ArrayList<HomeLoveBean.DataBean> list) {
        mContext = context;
        mDatas = list;
        inflater = LayoutInflater.from(mContext);
    }

    public void setItem(boolean spread) {
        SHOW_CONTENT_NONE_STATE = spread;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 6 entries, the collapsed count is 4 and the expanded count is 6. With 3 entries,
        // both counts are 3.
        if (SHOW_CONTENT_NONE_STATE) {
            return mDatas.size();
        } else {
            if (mDatas.size() < VIDEO_CONTENT_DESC_MAX_LINE) {
                return mDatas.size();
            } else return VIDEO_CONTENT_DESC_MAX_LINE;
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HomeLoveBean.DataBean dataBean = mDatas.get(position);
        // The image string is parsed into a Uri, and the SimpleDraweeView loads it.
        holder.mImage.setImageURI(Uri.parse(dataBean.getImage()));
        holder.mBody.setText("" + dataBean.getTitle());
        holder.mTitle.setText("" + dataBean.getName());
        // getColor must return a string that Color.parseColor accepts, such as #RRGGBB or
        // #AARRGGBB, or this throws IllegalArgumentException.
        holder.mItem.setBackgroundColor(Color.parseColor(dataBean.getColor()));
        // Each bind sets a new listener that replaces the one from the holder's previous item, so
        // a tap always acts on the dataBean captured for this position.
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remind_type must parse as a decimal integer, or Integer.valueOf throws
                // NumberFormatException on the tap.
                int key = Integer.valueOf(dataBean.getRemind_type());
                switch (key) {
                    case 1:
                        Intent intent1 = new Intent(mContext, AntenatalActivity.class);
                        intent1.putExtra("key", 1);
                        mContext.startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(mContext, YiMiaoActivity.class);
                        intent2.putExtra("key", 2);
                        mContext.startActivity(intent2);
                        break;
                    case 0:
                        // key is 0 in this branch. Only this screen also receives the card's name,
                        // date_sele and id, with the id sent as a String.
                        Intent intent = new Intent(mContext, VaccineAndCheckActivity.class);
                        intent.putExtra("key", key);
                        intent.putExtra("title", "" + dataBean.getName());
                        intent.putExtra("date_sele", dataBean.getDate_sele());
                        intent.putExtra("remind_id", "" + dataBean.getId());
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the row's layout params and leaves attaching
        // to RecyclerView.
        View view = inflater.inflate(R.layout.home_include3_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mImage;
        TextView mBody;
        TextView mTitle;
        RelativeLayout mItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            mImage = (SimpleDraweeView) itemView.findViewById(R.id.home_include3_item_pachage);
            mTitle = (TextView) itemView.findViewById(R.id.home_include3_item_title);
            mBody = (TextView) itemView.findViewById(R.id.home_include3_item_body);
            mItem = (RelativeLayout) itemView.findViewById(R.id.home_include3_item);
        }
    }
}
