/*
 * Shows a grid of selectable title cells, where only the flagged item is drawn in the highlight
 * colour and background. The adapter holds the caller's list itself, not a copy, so setFlag writes
 * the selection straight into the shared beans and then redraws. getView reads each bean's flag to
 * pick the colours and shortens long titles.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.SingleBBean;

import java.util.List;

public class SingleBAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * This is the same list object that was passed in, so items the caller adds or removes show up
     * on the next redraw.
     */
    private final List<SingleBBean.DataBean> mSingleBean;

    public SingleBAdapter(Context mContext, List<SingleBBean.DataBean> singleBean) {
        this.mContext = mContext;
        this.mSingleBean = singleBean;

    }

    @Override
    public int getCount() {
        return mSingleBean.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Sets the flag at index i and clears every other one; for example, i = 2 in a list of four
     * leaves only the third item selected, and an i outside the list clears them all.
     */
    public void setFlag(int i) {
        for (int j = 0; j < mSingleBean.size(); j++) {
            if (i == j) {
                mSingleBean.get(i).setFlag(true);
            } else {
                mSingleBean.get(j).setFlag(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = View.inflate(mContext, R.layout.itme_singleb_gv, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both branches set the colour and the background, so a recycled cell never keeps the look
        // of the item it showed before.
        if (mSingleBean.get(i).isFlag()) {
            holder.mSinglebContentRb.setTextColor(mContext.getResources().getColor(R.color.color_47d1c1));
            holder.mSinglebContentRb.setBackgroundResource(R.mipmap.singleb_click);
        } else {
            holder.mSinglebContentRb.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            holder.mSinglebContentRb.setBackgroundResource(R.mipmap.singleb_gray);
        }

        String str = mSingleBean.get(i).getTitle();

        // Titles of up to six characters are shown whole, while longer ones keep their first five
        // characters and gain "...", so "ABCDEFG" becomes "ABCDE...".
        if (str.length() > 6) {
            String sub = str.substring(0, 5);
            sub = sub + "...";
            holder.mSinglebContentRb.setText(sub);
        } else {
            holder.mSinglebContentRb.setText(str);
        }

        return view;
    }

    /**
     * Filled by ButterKnife.inject through the annotated field, then kept in the row's tag.
     */
    class ViewHolder {
        @InjectView(R.id.singleb_content_rb)
        TextView mSinglebContentRb;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
