/*
 * Shows a list of fans, each row with an avatar, nickname, title, signature, fan count, a follow
 * toggle and a crown mark. setListData replaces the rows and redraws them, and getView binds each
 * row by position through a cached holder. Tapping the avatar opens that user's homepage with
 * their uid. Tapping the toggle flips the row's follow flag at once, then calls
 * Utils.whetherfollow to send a follow or unfollow request; the server reply comes back through
 * mHandler and is shown as a toast. Without a saved login state, the toggle opens the login screen
 * instead.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.PersonalHomepageActivity;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.home.MessageFansBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageFansLvAdapter extends BaseAdapter {

    /**
     * Rows on screen. The constructor starts it empty, so getCount and setListData work before any
     * data arrives.
     */
    private List<MessageFansBean.DataBean> mData;
    private Context mContext;

    public MessageFansLvAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    //更新数据源
    public void setListData(List<MessageFansBean.DataBean> data) {
        if (mData != null) {
            mData.clear();
        }
        // Copies the elements into the adapter's own list rather than keeping the caller's list,
        // so later changes to that list only show after another call.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list gives 0, so the list view draws no rows.
        return mData != null && mData.size() != 0 ? mData.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row. A recycled row reuses the holder
        // stored in its tag, so every field below must be set again for each position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.list_item_interested_person, null);
            holder.itemHead = (SimpleDraweeView) convertView.findViewById(R.id.interested_person_item_iv);
            holder.itemName = (TextView) convertView.findViewById(R.id.interested_person_name_item_tv);
            holder.itemEvel = (TextView) convertView.findViewById(R.id.interested_personl_evel_item_tv);
            holder.itemIntroduce = (TextView) convertView.findViewById(R.id.interested_personl_introduce_item_tv);
            holder.itemFavorTv = (TextView) convertView.findViewById(R.id.interested_personl_favor_item_tv);
            holder.itemFavorIv = (ImageView) convertView.findViewById(R.id.interested_person_favor_item_iv);
            holder.item_interested_person_crown = (ImageView) convertView.findViewById(R.id.item_interested_person_crown);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MessageFansBean.DataBean dataBean = mData.get(position);
        holder.itemHead.setImageURI(dataBean.getAvatar64());
        holder.itemName.setText(dataBean.getNickname());
        holder.itemEvel.setText(dataBean.getTitle());
        holder.itemIntroduce.setText(dataBean.getSignature());
        holder.itemFavorTv.setText("粉丝:  " + dataBean.getFans());
        // isfollow must be a decimal integer string. A value of 1 shows the people_add icon and
        // any other value shows people_favor. The value is captured here, so a tap acts on the
        // state the row had when it was bound.
        final int followStatus = Integer.parseInt(dataBean.getIsfollow());
        if (followStatus == 1) {
            holder.itemFavorIv.setImageResource(R.mipmap.people_add);
        } else {
            holder.itemFavorIv.setImageResource(R.mipmap.people_favor);
        }
        holder.itemHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("uid", dataBean.getUid());
                mContext.startActivity(intent);
            }
        });
        holder.itemFavorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean loginState = SharedPrefsUtil.getValue(mContext, "login_state", false);
                // Only 0 and 1 are handled, and other values do nothing on tap. For example,
                // status 0 while logged in sets "1", redraws the list and sends a follow request
                // with this position.
                switch (followStatus) {
                    case 0:
                        if (loginState) {
                            // The flag changes before the request, so the icon flips straight
                            // away. The reply handler does not change it back.
                            dataBean.setIsfollow("1");
                            notifyDataSetChanged();
                            Utils.whetherfollow(mContext, "http://api.service.example/app/friends/follow", dataBean.getUid(), position, 1, mHandler);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case 1:
                        if (loginState) {
                            dataBean.setIsfollow("0");
                            notifyDataSetChanged();
                            Utils.whetherfollow(mContext, "http://api.service.example/app/friends/unfollow", dataBean.getUid(), position, 1, mHandler);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                }
            }
        });
        // The crown shows only when recommend equals "1". Null or any other value sets GONE, which
        // also clears a VISIBLE state left on a recycled row.
        if (dataBean.getRecommend() != null && dataBean.getRecommend().equals("1")) {
            holder.item_interested_person_crown.setVisibility(View.VISIBLE);
        } else {
            holder.item_interested_person_crown.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Expects msg.obj to be a JSON string in the shape of PraiseStateBean. Its message is shown as
     * a toast and the list is redrawn.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int arg1 = msg.arg1;
            String json = (String) msg.obj;
            PraiseStateBean praiseStateBean = new Gson().fromJson(json, PraiseStateBean.class);
            String mMessage = praiseStateBean.getMessage();
            Utils.showToast(mContext, mMessage);
            notifyDataSetChanged();

        }
    };

    class ViewHolder {
        private SimpleDraweeView itemHead;
        private TextView itemName;
        private TextView itemIntroduce;
        private TextView itemEvel;
        private TextView itemFavorTv;
        private ImageView itemFavorIv;
        private ImageView item_interested_person_crown;
    }
}
