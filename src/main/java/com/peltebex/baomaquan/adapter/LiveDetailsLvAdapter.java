/*
 * Lists replies on the live details screen, laying out each row either as an administrator reply
 * or as a visitor reply. setDatas replaces the list and refreshes the view. getView fills the
 * matching half of a shared row layout and hides the other half, depending on admintype. Tapping
 * an attached picture calls onClickImager, which opens ImageZoomActivity with that picture through
 * the single reused imagerArrays list.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.ImageZoomActivity;
import com.peltebex.baomaquan.bean.directbroadcast.NewLiveDetailsReplyBean;
import com.peltebex.baomaquan.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailsLvAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty and is refilled in place by setDatas.
     */
    private List<NewLiveDetailsReplyBean.DataBean> mList;
    /**
     * Shared by all clicks. It holds at most one picture, the last non-empty one passed to
     * onClickImager.
     */
    private ArrayList<String> imagerArrays = new ArrayList<>();

    public LiveDetailsLvAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    /**
     * data must not be null, because addAll would throw. Passing mList itself ends with an empty
     * list, because it is cleared before the copy.
     */
    public void setDatas(List<NewLiveDetailsReplyBean.DataBean> data) {
        if (mList != null) {
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
        ViewHolder holder = null;
        // One layout holds both row variants, so the views of both halves are looked up once per
        // inflated row and kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.live_quiz_listview_item, null);

            holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.live_quiz_item_ll_administrator);
            holder.layout2 = (RelativeLayout) convertView.findViewById(R.id.live_quiz_item_ll_youke);

            holder.img1 = (SimpleDraweeView) convertView.findViewById(R.id.live_quiz_item_iv_headimg);
            holder.name1 = (TextView) convertView.findViewById(R.id.live_quiz_item_tv_guanli);
            holder.lv1 = (TextView) convertView.findViewById(R.id.live_quiz_item_tv_class);
            holder.content1 = (MyTextView) convertView.findViewById(R.id.live_quiz_item_tv_content1);
            holder.date1 = (TextView) convertView.findViewById(R.id.live_quiz_item_tv_date1);
            holder.mpic1 = (SimpleDraweeView) convertView.findViewById(R.id.live_quiz_item_iv_img1);

            holder.img2 = (SimpleDraweeView) convertView.findViewById(R.id.live_quiz_item_iv_img);
            holder.name2 = (TextView) convertView.findViewById(R.id.live_quiz_item_tv_youke);
            holder.lv2 = (TextView) convertView.findViewById(R.id.live_quiz_item_tv_class2);
            holder.content2 = (MyTextView) convertView.findViewById(R.id.live_quiz_item_tv_content2);
            holder.date2 = (TextView) convertView.findViewById(R.id.live_quiz_item_tv_date2);
            holder.mpic2 = (SimpleDraweeView) convertView.findViewById(R.id.live_quiz_item_iv_img2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewLiveDetailsReplyBean.DataBean dataBean = mList.get(position);
        String admintype = dataBean.getAdmintype();
        // Declared final so that the click listeners below can capture it.
        final String img = dataBean.getImg();
        // getUser must not return null. An empty or null avatar sets a null URI instead of keeping
        // the image left by a recycled row.
        String str = dataBean.getUser().getAvatar64();
        // admintype "1" is an administrator reply, anything else a visitor reply
        if (admintype.equals("1")) {
            holder.layout1.setVisibility(View.VISIBLE);
            if (str != null && str.length() > 0) {
                holder.img1.setImageURI(str);
            } else {
                holder.img1.setImageURI((String) null);
            }

            // Without a picture the thumbnail is gone; its listener is still set, but a gone view
            // receives no taps.
            if (img != null && img.length() > 0) {
                holder.mpic1.setVisibility(View.VISIBLE);
                holder.mpic1.setImageURI(img);
            } else {
                holder.mpic1.setVisibility(View.GONE);
            }
            holder.mpic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImager(img);
                }
            });

            // Administrator names get a fixed bracketed prefix, which visitor names do not get.
            holder.name1.setText("【管理员】" + dataBean.getUser().getNickname());
            // getContent must not be null. Empty content hides the text view so that it takes no
            // space.
            if (dataBean.getContent().length() == 0) {
                holder.content1.setVisibility(View.GONE);
            } else {
                holder.content1.setVisibility(View.VISIBLE);
                holder.content1.setText(dataBean.getContent());
            }
            holder.lv1.setText(dataBean.getUser().getTitle());
            holder.date1.setText(dataBean.getCreate_time());
            // The visitor half is hidden explicitly, because a recycled row may have shown it last
            // time.
            holder.layout2.setVisibility(View.GONE);
        } else {
            holder.layout2.setVisibility(View.VISIBLE);

            if (str != null && str.length() > 0) {
                holder.img2.setImageURI(str);
            } else {
                holder.img2.setImageURI((String) null);
            }

            if (img != null && img.length() > 0) {
                holder.mpic2.setVisibility(View.VISIBLE);
                holder.mpic2.setImageURI(img);
            } else {
                holder.mpic2.setVisibility(View.GONE);
            }
            holder.name2.setText(dataBean.getUser().getNickname());
            if (dataBean.getContent().length() == 0) {
                holder.content2.setVisibility(View.GONE);
            } else {
                holder.content2.setVisibility(View.VISIBLE);
                holder.content2.setText(dataBean.getContent());
            }
            holder.lv2.setText(dataBean.getUser().getTitle());
            holder.date2.setText(dataBean.getCreate_time());
            // The administrator half is hidden explicitly for the same reason: a recycled row may
            // have shown it.
            holder.layout1.setVisibility(View.GONE);

            holder.mpic2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImager(img);
                }
            });
        }

        return convertView;
    }

    /**
     * An empty img leaves the list as it was, so the previous picture, or an empty list on first
     * use, is sent. The activity always receives "id" as "0", "tag" as 4 and the list under "img".
     */
    private void onClickImager(String img) {

        if (!TextUtils.isEmpty(img)) {
            imagerArrays.clear();
            imagerArrays.add(img);
        }

        Intent mIntent = new Intent(mContext, ImageZoomActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("id", "0");
        mBundle.putInt("tag", 4);
        mBundle.putStringArrayList("img", imagerArrays);
        mIntent.putExtras(mBundle);
        mContext.startActivity(mIntent);
    }

    /**
     * Fields ending in 1 belong to the administrator half of the row, and fields ending in 2 to
     * the visitor half.
     */
    class ViewHolder {

        private RelativeLayout layout1;

        private RelativeLayout layout2;

        private SimpleDraweeView img1;

        private TextView name1;

        private TextView lv1;

        private MyTextView content1;

        private TextView date1;

        private SimpleDraweeView mpic1;

        private SimpleDraweeView img2;

        private TextView name2;

        private TextView lv2;

        private MyTextView content2;

        private TextView date2;

        private SimpleDraweeView mpic2;
    }
}
