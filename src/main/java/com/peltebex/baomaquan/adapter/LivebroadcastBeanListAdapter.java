/*
 * Backs a list of live broadcast rows and runs two server flows over HTTP: fetching push stream
 * details to start broadcasting, and a paid entry flow that opens the playing room. Every network
 * reply becomes a Message on mHandler, with what set to 1, 2 or 3, the raw body in obj and the row
 * index in arg1, so all results are handled in one switch. Each request reads the token and
 * user_uid from shared preferences and sends them with fixed from and version parameters. The paid
 * flow is chained through the handler in order: getDataBuy fetches the balance, showPop asks for
 * confirmation, and getDataRoom1 charges and then launches the room.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.directbradcast.PlayingRoomActivity;
import com.peltebex.baomaquan.bean.directbroadcast.DirectBroadcastBean;
import com.peltebex.baomaquan.bean.directbroadcast.DirectBroadcastPushBean;
import com.peltebex.baomaquan.bean.directbroadcast.LivePayStatusBean;
import com.peltebex.baomaquan.bean.me.UserBmbBean;
import com.peltebex.baomaquan.qiniu.HWCameraStreamingActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LivebroadcastBeanListAdapter extends BaseAdapter {


    /**
     * Rows shown by the list. The handler cases and the popup look rows up by the index carried in
     * a message, so that index must still be valid in this list when the message is handled;
     * calling setData in between changes which row it points to.
     */
    private List<DirectBroadcastBean.DataBean.LivebroadcastBean> mLivebroadcastBeanList;
    private Context mContext;
    /**
     * Holds the most recently built payment popup; the Yes and No buttons dismiss whatever popup
     * this field holds at click time.
     */
    private PopupWindow mPop;
    private String sowing_id;

    /**
     * Starts with an empty list, so getCount returns 0 until setData is called.
     */
    public LivebroadcastBeanListAdapter(Context context) {
        this.mContext = context;
        mLivebroadcastBeanList = new ArrayList<>();
    }


    /**
     * Replaces the rows in place rather than swapping the list reference, then asks the list view
     * to redraw. Passing null throws from addAll after the old rows have already been cleared,
     * leaving the list empty.
     */
    public void setData(List<DirectBroadcastBean.DataBean.LivebroadcastBean> newData) {
        if (null != mLivebroadcastBeanList) {
            mLivebroadcastBeanList.clear();
        } else {
            mLivebroadcastBeanList = new ArrayList<>();
        }
        mLivebroadcastBeanList.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLivebroadcastBeanList.size();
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
        // Reuses the recycled row view when one is passed in and inflates the item layout only for
        // new rows.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.fragment_recommendation_lv_head1_item, null);
        }
        return convertView;

    }


    /**
     * Asks the server for the push stream details of the row's broadcast. The reply goes to
     * mHandler as message 1, and a network error only shows a toast.
     */
    private void getDataPush(final int position) {

        String mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        String mUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        String sowing_id = mLivebroadcastBeanList.get(position).getId();

        OkHttpUtils.post().url("http://api.momcircle.example/app/QiniuDirectSeeding/returnPushFlow").addParams("uid", mUid).addParams("sowing_id", sowing_id).addParams("token", mToken).addParams("from", "2").addParams("version", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.showToast(mContext, "获取推流地址失败,请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {

                // The raw body is handed to the handler unparsed, so JSON parsing and the activity
                // launch both happen on the handler's thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = response;
                msg.arg1 = position;
                mHandler.sendMessage(msg);

            }
        });
    }

    /**
     * 获取用户宝妈币余额
     *
     * @param position
     */
    private void getDataBuy(final int position) {
        // The reply goes to mHandler as message 3 along with the row index. A network error is
        // ignored, so in that case no popup appears.
        String mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        String mUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        OkHttpUtils.post().url("http://api.momcircle.example/app/user/getUserBmb").addParams("uid", mUid).addParams("token", mToken).addParams("from", "2").addParams("version", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = response;
                msg.arg1 = position;
                mHandler.sendMessage(msg);

            }
        });
    }

    // 1: 推流地址, 2: 付款结果, 3: 用户余额
    Handler mHandler = new Handler() {
        // The handler was created with no Looper argument, so it runs on the Looper of the thread
        // that built the adapter and processes replies in the order they were sent.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final String response = (String) msg.obj;
            // A new Gson is made per message and the body is parsed into the bean type that
            // matches what.
            Gson gson = new Gson();
            switch (msg.what) {
                case 1: {
                    DirectBroadcastPushBean praiseStateBean = gson.fromJson(response, DirectBroadcastPushBean.class);
                    // Only status 200 opens the streaming screen, passing chatroom id, nickname,
                    // publish URL and viewer count as extras; any other status shows the server's
                    // message instead.
                    if (praiseStateBean.getStatus() == 200) {
                        DirectBroadcastPushBean.DataBean data = praiseStateBean.getData();
                        Intent intent = new Intent(mContext, HWCameraStreamingActivity.class);
                        String chatroom_id = data.getChatroom_id();
                        String nickname = data.getNickname();
                        String push = data.getPublish_url();
                        String view_count = data.getView_count();
                        intent.putExtra("chatroom_id", chatroom_id);
                        intent.putExtra("nickname", nickname);
                        intent.putExtra("push", push);
                        intent.putExtra("view_count", view_count);
                        mContext.startActivity(intent);
                    } else {
                        Utils.showToast(mContext, praiseStateBean.getMessage());
                    }
                    break;
                }
                case 2:
                    LivePayStatusBean livePayStatusBean = gson.fromJson(response, LivePayStatusBean.class);
                    // On status 200 the row is marked purchased with the string "1" and redrawn
                    // before the playing room opens. The pull address goes under the key pull, and
                    // tag is sent as the int 1.
                    switch (livePayStatusBean.getStatus()) {
                        case 200:
                            int mPosition = msg.arg1;
                            mLivebroadcastBeanList.get(mPosition).setPurchase_status("1");
                            notifyDataSetChanged();
                            String title = mLivebroadcastBeanList.get(mPosition).getTitle();
                            Intent intent1 = new Intent(mContext, PlayingRoomActivity.class);
                            String address = livePayStatusBean.getData().getAddress();
                            String expert_id = livePayStatusBean.getData().getExpert_id();
                            String chatroom_id = livePayStatusBean.getData().getChatroom_id();
                            String nickname = livePayStatusBean.getData().getNickname();
                            String nickname_user = livePayStatusBean.getData().getNickname_user();
                            String avatar128 = livePayStatusBean.getData().getAvatar128();
                            String view_count = livePayStatusBean.getData().getView_count();
                            intent1.putExtra("pull", address);
                            intent1.putExtra("tag", 1);
                            intent1.putExtra("expert_id", expert_id);
                            intent1.putExtra("chatroom_id", chatroom_id);
                            intent1.putExtra("nickname", nickname);
                            intent1.putExtra("nickname_user", nickname_user);
                            intent1.putExtra("avatar128", avatar128);
                            intent1.putExtra("title", title);
                            intent1.putExtra("sowing_id", sowing_id);
                            intent1.putExtra("view_count", view_count);
                            mContext.startActivity(intent1);
                            break;
                        // Both this code and every other non-200 status just show the server's
                        // message.
                        case -200010:
                            Utils.showToast(mContext, livePayStatusBean.getMessage());
                            break;
                        default:
                            Utils.showToast(mContext, livePayStatusBean.getMessage());
                            break;
                    }
                    break;
                case 3:
                    UserBmbBean mUserBmbBean = gson.fromJson(response, UserBmbBean.class);
                    // The index set by getDataBuy is passed on, so the popup shows that row's
                    // price and the Yes button later pays for that same row.
                    int mPosition = msg.arg1;
                    if (mUserBmbBean.getStatus() == 200) {
                        showPop(mPosition, mUserBmbBean);
                    } else {
                        Utils.showToast(mContext, mUserBmbBean.getMessage());
                    }
                    break;
            }

        }
    };

    /**
     * 显示付款确认弹窗
     */
    private void showPop(final int mPosition, UserBmbBean mUserBmbBean) {
        // Builds a new full-screen popup on every call, showing the row's price and the balance
        // taken from mUserBmbBean.
        View view1 = View.inflate(mContext, R.layout.voice_pop, null);

        mPop = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView WiLL_Pay = (TextView) view1.findViewById(R.id.Voice_pop_WillPay);
        String price = mLivebroadcastBeanList.get(mPosition).getPrice();
        WiLL_Pay.setText("进入直播室需支付" + price + "宝妈币");
        TextView rate = (TextView) view1.findViewById(R.id.Voice_pop_rate);
        // Only the balance comes from the server; the rate text around it is fixed. For example, a
        // balance of 500 is shown as the number 500 after the fixed rate text.
        rate.setText("¥ 1=100宝妈币,当前余额:" + mUserBmbBean.getData().getBmb() + "宝妈币");
        View backGround = view1.findViewById(R.id.pop_card_backgroud);
        backGround.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Alpha 80 out of 255 makes the black backdrop about 31% opaque, dimming the screen behind
        // the dialog.
        backGround.getBackground().setAlpha(80);

        TextView tv_No = (TextView) view1.findViewById(R.id.Voice_pop_No);
        tv_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        TextView tv_Yes = (TextView) view1.findViewById(R.id.Voice_pop_Yes);
        tv_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the payment request starts; the charge itself
                // happens only in getDataRoom1, after the server answers.
                mPop.dismiss();
                getDataRoom1(mPosition);
            }
        });

        mPop.setOutsideTouchable(true);
        mPop.showAtLocation(view1, Gravity.NO_GRAVITY, 0, 0);

    }


    /**
     * Pays for the row's broadcast, sending its id and charge value. The reply becomes message 2
     * carrying the same index, and a network error is ignored.
     */
    private void getDataRoom1(final int mPosition) {
        String mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        String mUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        String sowing_id = mLivebroadcastBeanList.get(mPosition).getId();
        String charge = mLivebroadcastBeanList.get(mPosition).getCharge();
        OkHttpUtils.post().url("http://api.momcircle.example/app/pay/livePayment").addParams("uid", mUid).addParams("sowing_id", sowing_id).addParams("charge", charge).addParams("token", mToken).addParams("from", "2").addParams("version", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = response;
                msg.arg1 = mPosition;
                mHandler.sendMessage(msg);
            }
        });
    }


}
