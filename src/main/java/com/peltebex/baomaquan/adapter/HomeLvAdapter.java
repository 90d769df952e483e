/*
 * Drives a RecyclerView of daily article cards, each with an optional image, a title and a body.
 * Tapping a card's click area opens WebHomeActivity for that article. Rows are inflated from
 * home_include2_list_item, and ButterKnife binds their views into the @InjectView fields of
 * MyViewHolder. Each bind takes its item from the list passed in by the constructor.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.home.WebHomeActivity;
import com.peltebex.baomaquan.bean.home.HomeTodayBean;

import java.util.ArrayList;

public class HomeLvAdapter extends RecyclerView.Adapter<HomeLvAdapter.MyViewHolder> {
    private int mLayout;
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<HomeTodayBean.DataBean> list;
    private int type;



    public HomeLvAdapter(Context context, ArrayList<HomeTodayBean.DataBean> list, int layout, int type) {
        mContext = context;
        this.list = list;
        this.type = type;
        mLayout = layout;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final HomeTodayBean.DataBean bean = list.get(position);
        String image = bean.getImage();
        // Each bind sets a new listener, so a tap on a recycled holder opens the article now bound
        // to it.
        holder.mclick.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebHomeActivity.class);
                // The article id is sent as a String under keyString, and keyint is always 1.
                intent.putExtra("keyint",1);
                intent.putExtra("keyString",""+bean.getId());
                mContext.startActivity(intent);
            }
        });
        // The image view is hidden first and shown only for a non-empty image string, so a
        // recycled holder never keeps the previous picture visible. getImage must not return null.
        holder.mHead.setVisibility(View.GONE);
        if (!image.equals("")) {
            holder.mHead.setVisibility(View.VISIBLE);
            holder.mHead.setImageURI(image);
        }

        holder.mTitle.setText(bean.getTitle());
        holder.mBody.setText(bean.getContent());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses home_include2_list_item, whose ids must match the @InjectView annotations
        // below.
        View view = inflater.inflate(R.layout.home_include2_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.home_include2_item_head)
        SimpleDraweeView mHead;
        @InjectView(R.id.home_include2_item_title)
        TextView mTitle;
        @InjectView(R.id.home_include2_item_body)
        TextView mBody;
        @InjectView(R.id.todayclick)
        View mclick;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView. Each id must exist in the row, or
            // ButterKnife throws.
            ButterKnife.inject(this,itemView);
        }
    }
}
