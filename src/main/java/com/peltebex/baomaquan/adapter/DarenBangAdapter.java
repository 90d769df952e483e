/*
 * Lists recommended users with avatar, name, title, signature and fan count, plus a follow toggle.
 * Tapping the avatar opens that user's homepage. Tapping the toggle needs the "login_state"
 * preference to be true; it flips the item's follow flag and redraws at once, then sends a follow
 * or unfollow request that carries mHandler. That handler reads the server's JSON reply and shows
 * a message on status 200, or clears preferences and opens the login screen on -1.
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
import com.peltebex.baomaquan.bean.forum.DarenBangBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DarenBangAdapter extends BaseAdapter {
    private List<DarenBangBean.DataBean> mData;
    private Context mContext;

    public DarenBangAdapter(Context mContext) {
        this.mContext = mContext;
        // The list is created here and only cleared and refilled afterwards, so getCount never
        // sees null.
        this.mData = new ArrayList<>();
    }

    /**
     * Replaces the contents in place rather than swapping the reference; the argument must be
     * non-null, since addAll rejects null.
     */
    public void setListData(List<DarenBangBean.DataBean> data) {
        if (mData != null) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.list_item_interested_person, null);
            holder.itemHead = (SimpleDraweeView) convertView.findViewById(R.id.interested_person_item_iv);
            holder.itemName = (TextView) convertView.findViewById(R.id.interested_person_name_item_tv);
            holder.itemEvel = (TextView) convertView.findViewById(R.id.interested_personl_evel_item_tv);
            holder.itemIntroduce = (TextView) convertView.findViewById(R.id.interested_personl_introduce_item_tv);
            holder.itemFavorTv = (TextView) convertView.findViewById(R.id.interested_personl_favor_item_tv);
            holder.itemFavorIv = (ImageView) convertView.findViewById(R.id.interested_person_favor_item_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DarenBangBean.DataBean dataBean = mData.get(position);
        holder.itemHead.setImageURI(dataBean.getAvatar64());
        holder.itemName.setText(dataBean.getNickname());
        holder.itemEvel.setText(dataBean.getTitle());
        holder.itemIntroduce.setText(dataBean.getSignature());
        holder.itemFavorTv.setText("粉丝:  " + dataBean.getFans());

        // The follow flag is stored as a string and must be numeric here, otherwise parseInt
        // throws while the row is being drawn.
        final int isFollow = Integer.parseInt(dataBean.getIsfollow());
        // A flag of 1 shows people_add and every other value shows people_favor.
        if (isFollow == 1) {
            holder.itemFavorIv.setImageResource(R.mipmap.people_add);
        } else {
            holder.itemFavorIv.setImageResource(R.mipmap.people_favor);
        }

        holder.itemHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  跳转到用户个人主页
                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("uid", dataBean.getUid());
                mContext.startActivity(intent);
            }
        });

        holder.itemFavorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean mBoolean = SharedPrefsUtil.getValue(mContext, "login_state", false);
                // The switch uses the flag captured when the row was drawn; redrawing right after
                // the flip rebinds this listener with the new value. Flags other than 0 or 1 make
                // the tap do nothing.
                switch (isFollow) {
                    case 0:
                        if (mBoolean) {

                            // The flag is flipped and the list redrawn before the request is sent,
                            // so the icon changes at once, whatever the server later answers.
                            dataBean.setIsfollow("1");

                            //  发请求
                            notifyDataSetChanged();
                            // Follow and unfollow differ only in the endpoint; both pass the user
                            // id, the row position, the constant 1 and mHandler, which handles the
                            // reply.
                            Utils.whetherfollow(mContext, "http://api.app.example/app/friends/follow", dataBean.getUid(), position, 1, mHandler);
                        } else {
                            // When not logged in, the flag is left untouched and only the login
                            // screen opens.
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;

                    case 1:
                        if (mBoolean) {
                            dataBean.setIsfollow("0");
                            //   未关注
                            notifyDataSetChanged();

                            Utils.whetherfollow(mContext, "http://api.app.example/app/friends/unfollow", dataBean.getUid(), position, 1, mHandler);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the adapter, and its messages are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int arg1 = msg.arg1;
            // The reply must arrive as a JSON string in msg.obj; arg1 is read but the outcome
            // depends only on the parsed status.
            String json = (String) msg.obj;
            PraiseStateBean praiseStateBean = new Gson().fromJson(json, PraiseStateBean.class);
            // Statuses other than 200 and -1 are ignored, with no message shown and no redraw.
            switch (praiseStateBean.getStatus()) {
                case 200:
                    String mMessage = praiseStateBean.getMessage();
                    Utils.showToast(mContext, mMessage);
                    notifyDataSetChanged();
                    break;

                case -1:
                    Utils.showToast(mContext, praiseStateBean.getMessage());
                    // A -1 status clears all saved preferences before opening the login screen.
                    SharedPrefsUtil.setClean(mContext);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    break;
            }

        }
    };

    class ViewHolder {
        private SimpleDraweeView itemHead;
        private TextView itemName;
        private TextView itemEvel;
        private TextView itemIntroduce;
        private TextView itemFavorTv;
        private ImageView itemFavorIv;
    }
}
