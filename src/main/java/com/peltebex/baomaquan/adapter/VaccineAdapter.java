/*
 * A BaseAdapter whose row layout is chosen by mLayout and whose item count is chosen by type.
 * getView inflates item_home_caringreminder rows and caches a HolderCaringreminder in each row's
 * tag, so recycled rows reuse their view lookups.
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

import com.peltebex.baomaquan.R;

public class VaccineAdapter extends BaseAdapter {
    /**
     * Compared against layout resource ids in getView; it is also the layout that gets inflated.
     */
    private int mLayout;
    private Context mContext;
    private int type;

    @Override
    public int getCount() {
        // Every value of type reaches the default branch, so the count is 0.
        switch (type) {
            default:
                return 0;
        }
    }

    @Override

    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the item_home_caringreminder case inflates or reuses a row; any other mLayout
        // returns convertView as passed in, which may be null.
        switch (mLayout) {
            case R.layout.item_home_caringreminder://关怀提醒
                HolderCaringreminder mVaccine;
                if (convertView == null) {
                    convertView = View.inflate(mContext, mLayout, null);
                    mVaccine = new HolderCaringreminder(convertView);
                    convertView.setTag(mVaccine);
                } else {
                    mVaccine = (HolderCaringreminder) convertView.getTag();
                }
                break;
        }
        return convertView;
    }


    /**
     * Holds the caring-reminder row's views, bound by ButterKnife in the constructor and kept on
     * the row tag.
     */
    class HolderCaringreminder {
        @InjectView(R.id.CaringReminder_title)
        TextView mTitle;
        @InjectView(R.id.CaringReminder_one)
        TextView mOne;
        @InjectView(R.id.CaringReminder_two)
        TextView mTwo;
        @InjectView(R.id.CaringReminder_three)
        TextView mThree;
        @InjectView(R.id.CaringReminder_four)
        TextView mFour;
        @InjectView(R.id.image_Y_N)
        ImageView mImageYN;
        @InjectView(R.id.Time)
        TextView mTime;
        @InjectView(R.id.item_View_click)
        RelativeLayout mItemViewClick;
        @InjectView(R.id.CaringReminder_day)
        TextView mDay;

        HolderCaringreminder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
