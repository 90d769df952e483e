/*
 * Lists upcoming live broadcasts and lets the host of one start streaming it. setData copies the
 * rows into the adapter's list, and getView binds the image, title and time, shows a section
 * header only above the first row, and wires two clicks. Tapping the whole row opens a web page
 * for that broadcast. Tapping the button on a row whose expert id matches the stored user id posts
 * a request for a push address. The reply goes through mHandler, which either starts the camera
 * streaming screen or shows the server's message, and logs the user out on status -1.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.bean.directbroadcast.DirectBroadcastBean;
import com.peltebex.baomaquan.bean.directbroadcast.DirectBroadcastPushBean;
import com.peltebex.baomaquan.qiniu.HWCameraStreamingActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SoonStartBeanListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Never null after construction, because setData refills it in place.
     */
    private List<DirectBroadcastBean.DataBean.SoonStartBean> mSoonStartBeanList;
    private PopupWindow mPop;
    public SoonStartBeanListAdapter(Context mContext) {
        this.mContext = mContext;
        mSoonStartBeanList = new ArrayList<>();
    }

    /**
     * Clears and copies instead of keeping the caller's list; the argument must not be null.
     */
    public void setData(List<DirectBroadcastBean.DataBean.SoonStartBean> soonStartBeanList) {
        if (mSoonStartBeanList != null) {
            mSoonStartBeanList.clear();
        } else {
            mSoonStartBeanList = new ArrayList<>();
        }
        mSoonStartBeanList.addAll(soonStartBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSoonStartBeanList.size();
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
        ViewHolder2 holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fragment_recommendation_lv_head2_item, null);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // Visibility is set on both branches because a row recycled from position 0 would
        // otherwise keep the header.
        if (position == 0) {
            holder.mRecommendationItemHead2HeadTv.setVisibility(View.VISIBLE);
        } else {
            holder.mRecommendationItemHead2HeadTv.setVisibility(View.GONE);
        }
        final DirectBroadcastBean.DataBean.SoonStartBean soonStartBean = mSoonStartBeanList.get(position);
        holder.mRecommendationItemHead2HeadIv.setImageURI(soonStartBean.getImage());
        holder.mRecommendationItemHead2NameTv.setText(soonStartBean.getTitle());
        holder.mRecommendationItemHead2TimeTv.setText(soonStartBean.getCreate_time());

        final String expert_id = soonStartBean.getExpert_id();
        // The stored user id is read on each bind and captured, together with the expert id, by
        // the click listener below, so a click uses the values from when the row was last bound.
        final String uid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        // Rows the current user hosts get the playing background. Other rows get back the
        // background the button had when it was inflated, which a recycled row needs after it has
        // shown a hosted item.
        if(expert_id.equals(uid)){
            holder.mRecommendationItemHead2NameRb.setBackgroundResource(R.mipmap.playing);
        } else {
            holder.mRecommendationItemHead2NameRb.setBackgroundDrawable(holder.mDefaultRbBg);
        }
        // Each bind sets a new listener that replaces the one from the row's previous item, so
        // position refers to the item now shown.
        holder.mRecommendationItemHead2NameRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(expert_id.equals(uid)){
                    getDataPush(position);
                }else{
                    Utils.showToast(mContext,"你点击了提醒起我");
                }
            }
        });

        // Opens WebViewActivity with tag 2 and the broadcast's id, forum id, collection value and
        // class id as extras; the collection value goes under the key "favor".
        holder.mRecommendationItemHead2Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("tag",2);
                String sowing_id = soonStartBean.getId();
                String forum_id = soonStartBean.getForum_id();
                String collection = soonStartBean.getCollection();
                String class_id = soonStartBean.getClass_id();
                intent.putExtra("sowing_id",sowing_id);
                intent.putExtra("forum_id",forum_id);
                intent.putExtra("favor",collection);
                intent.putExtra("class_id",class_id);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder2 {
        @InjectView(R.id.recommendation_item_head2_head_iv)
        SimpleDraweeView mRecommendationItemHead2HeadIv;
        @InjectView(R.id.recommendation_item_head2_name_tv)
        TextView mRecommendationItemHead2NameTv;
        @InjectView(R.id.recommendation_item_head2_time_tv)
        TextView mRecommendationItemHead2TimeTv;
        @InjectView(R.id.recommendation_item_head2_name_rb)
        RadioButton mRecommendationItemHead2NameRb;
        @InjectView(R.id.fragment_recommendation_lv_head2_head)
        TextView mRecommendationItemHead2HeadTv;
        @InjectView(R.id.fragment_recommendation_lv_head2_rl)
        RelativeLayout mRecommendationItemHead2Rl;
        /**
         * The button's original background, captured before any bind changes it, so that
         * non-hosted rows can restore it.
         */
        Drawable mDefaultRbBg;

        ViewHolder2(View view) {
            ButterKnife.inject(this, view);
            mDefaultRbBg = mRecommendationItemHead2NameRb.getBackground();
        }
    }
    /**
     * Posts uid, sowing_id and token, all read from shared prefs, to request push data for this
     * row. onError shows a toast.
     */
    private void getDataPush(final int position) {
        // Token and uid are read again at request time instead of reusing the values captured in
        // getView.
        String mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        String mUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        String sowing_id = mSoonStartBeanList.get(position).getId();

        OkHttpUtils
                .post()
                .url("https://api.app.example/app/QiniuDirectSeeding/returnPushFlow")
                .addParams("uid", mUid)
                .addParams("sowing_id", sowing_id)
                .addParams("token", mToken)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(mContext, "获取推流地址失败,请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is handed to mHandler as a message with what = 1, the body in
                        // obj and the row position in arg1, so the launch decision happens in
                        // handleMessage.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = response;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    }
                });
    }
    /**
     * Built without a Looper argument, so it dispatches on the thread that constructs the adapter;
     * that is where the activity starts and toasts below run.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 1:
                    DirectBroadcastPushBean praiseStateBean = gson.fromJson(str, DirectBroadcastPushBean.class);
                    // Status 200 starts the streaming screen with the returned chatroom id,
                    // nickname and publish URL. Any other status shows the server message, and -1
                    // then also clears stored preferences and opens the login screen, so status -1
                    // produces both the toast and the login screen.
                    if (praiseStateBean.getStatus() == 200) {
                        DirectBroadcastPushBean.DataBean dataBean = praiseStateBean.getData();
                        Intent intent = new Intent(mContext, HWCameraStreamingActivity.class);
                        intent.putExtra("chatroom_id",dataBean.getChatroom_id());
                        intent.putExtra("nickname",dataBean.getNickname());
                        intent.putExtra("push",dataBean.getPublish_url());
                        mContext.startActivity(intent);
                    } else {
                        Utils.showToast(mContext, praiseStateBean.getMessage());
                    }
                    if (praiseStateBean.getStatus() == -1) {
                        SharedPrefsUtil.setClean(mContext);//初始化本地Sp文件
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    break;
            }
        }
    };
}
