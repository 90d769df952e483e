/*
 * Feeds a list of recommended experts, with one row per ExpertBean showing avatar, nickname,
 * title, signature and fan count. Rows come straight from the list given to the constructor, and
 * getView reads each one by position. A tap on the avatar opens PersonalHomepageActivity for that
 * expert's uid.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.PersonalHomepageActivity;
import com.peltebex.baomaquan.bean.FourmUpBean;

import java.util.List;

public class ForumLvThreeAdapter  extends BaseAdapter{
    /**
     * 论坛推荐条目的适配器
     */
    private Context mContext;
    /**
     * Kept as the caller's reference, so changes the caller makes show after the next
     * notifyDataSetChanged.
     */
    private List<FourmUpBean.DataBean.ExpertBean> listExpertBean;
    public ForumLvThreeAdapter(List<FourmUpBean.DataBean.ExpertBean> listExpertBeans, Context context) {
        this.listExpertBean=listExpertBeans;
        this.mContext=context;
    }

    @Override
    public int getCount() {
        return listExpertBean.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // getItemId returns the position while getItem returns null, so rows are identified only
        // by index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates item_forum_three only when no view is recycled, and keeps the holder as the
        // view's tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_forum_three, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FourmUpBean.DataBean.ExpertBean mExpertBean=listExpertBean.get(position);
        setView(holder,mExpertBean);
        return convertView;
    }

    private void setView(ViewHolder holder, final FourmUpBean.DataBean.ExpertBean mExpertBean) {
        // Concatenating with an empty string turns a null avatar into the text "null" before
        // Uri.parse, so parse never receives null.
        holder.mHeadPortrait.setImageURI(Uri.parse(mExpertBean.getAvatar64()+""));
        holder.mName.setText(mExpertBean.getNickname());
        holder.mEvel.setText(mExpertBean.getTitle());
        holder.mIntroduce.setText(mExpertBean.getSignature());//个性签名
        // The fan count follows a fixed label and three spaces.
        holder.mFavorOld.setText("粉丝:   "+mExpertBean.getFans());
        // A new listener is attached on every bind so it captures this row's uid rather than that
        // of the row the view showed before.
        holder.mHeadPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("uid",mExpertBean.getUid());
                mContext.startActivity(intent);


            }
        });
        holder.mFavorNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Inner class whose annotated fields ButterKnife.inject fills from the row view in the
     * constructor.
     */
    class ViewHolder {
        @InjectView(R.id.forum_iv_1)
        SimpleDraweeView mHeadPortrait;
        @InjectView(R.id.forum_name_tv_1)
        TextView mName;
        @InjectView(R.id.forum_evel_tv_1)
        TextView mEvel;
        @InjectView(R.id.forum_introduce_tv_1)
        TextView mIntroduce;
        @InjectView(R.id.forum_favor_tv_1)
        TextView mFavorOld;
        @InjectView(R.id.forum_favor_iv_1)
        ImageView mFavorNow;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
