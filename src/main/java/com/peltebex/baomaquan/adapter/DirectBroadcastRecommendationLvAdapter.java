/*
 * Feeds a list view whose row count is chosen by a mode number, mTag: 1 counts live broadcasts, 2
 * upcoming broadcasts, 3 playback entries and 4 a single fixed row. getView hands back the
 * recycled view unchanged. The private request methods post the saved token and uid to a remote
 * API and wrap each raw response in a Message to mHandler, tagged 1 for a push stream, 2 for a
 * payment result and 3 for a coin balance, with the row position in arg1. The handler parses the
 * JSON with Gson and, by status code, starts HWCameraStreamingActivity or PlayingRoomActivity,
 * shows the payment popup, or clears saved data and opens LoginActivity. A paid entry goes balance
 * request, popup, payment request, payment result. mTag and the list it selects must stay
 * unchanged while those calls are in flight, or the positions index the wrong list.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.directbradcast.PlayingRoomActivity;
import com.peltebex.baomaquan.activity.me.MePayActivity;
import com.peltebex.baomaquan.bean.directbroadcast.DirectBroadcastBean;
import com.peltebex.baomaquan.bean.directbroadcast.DirectBroadcastPlayBackBean;
import com.peltebex.baomaquan.bean.directbroadcast.DirectBroadcastPushBean;
import com.peltebex.baomaquan.bean.directbroadcast.LivePayStatusBean;
import com.peltebex.baomaquan.bean.me.UserBmbBean;
import com.peltebex.baomaquan.fragment.DirectBroadcastRecommendationFragment;
import com.peltebex.baomaquan.qiniu.HWCameraStreamingActivity;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DirectBroadcastRecommendationLvAdapter extends BaseAdapter {
    int Count;
    int aSize;
    int bSize;
    /**
     * Set by getDataRoom1 and getDataRoom3 from the chosen row before paying, then read by the
     * payment-result branch of mHandler as the sowing_id extra. getDataPush uses its own local of
     * the same name and leaves this field alone.
     */
    private String sowing_id;
    private List<DirectBroadcastPlayBackBean.DataBean> mList;
    private List<DirectBroadcastBean.DataBean.SoonStartBean> mSoonStartBeanList;
    private List<DirectBroadcastBean.DataBean.LivebroadcastBean> mLivebroadcastBeanList;
    private Context mContext;
    private DirectBroadcastPlayBackBean mDirectBroadcastPlayBackBean;
    private DirectBroadcastPlayBackBean mNulldirectBroadcastPlayBackBean;
    /**
     * Mode set by setList or setListData. It picks the list for getCount, showPop, the payment
     * calls and the handler. It starts at 0, which gives a row count of 0.
     */
    private int mTag;
    /**
     * The popup most recently built by showPop, kept in a field so its button listeners can
     * dismiss it.
     */
    private PopupWindow mPop;
    private String mForum_id;
    private DirectBroadcastRecommendationFragment mDirectBroadcastRecommendationFragment;
    View view1;
    View view2;
    View view3;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the adapter. Its branches run there, including the notifyDataSetChanged, popup
     * and startActivity calls.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every sender in this class puts the raw response string in obj. what selects which
            // bean the string is parsed into.
            String string = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 1:
                    final DirectBroadcastPushBean directBroadcastPushBean = gson.fromJson(string, DirectBroadcastPushBean.class);
                    // Status 200 passes the chatroom, nickname, publish url and view count from
                    // the response to the streaming activity. -1 shows the server message, wipes
                    // saved preferences through SharedPrefsUtil.setClean and opens LoginActivity.
                    // Any other status only shows the message, and a null parse result does
                    // nothing.
                    if (directBroadcastPushBean != null && directBroadcastPushBean.getStatus() == 200) {
                        DirectBroadcastPushBean.DataBean data = directBroadcastPushBean.getData();
                        Intent intent = new Intent(mContext, HWCameraStreamingActivity.class);
                        intent.putExtra("chatroom_id", data.getChatroom_id());
                        intent.putExtra("nickname", data.getNickname());
                        intent.putExtra("push", data.getPublish_url());
                        intent.putExtra("view_count", data.getView_count());
                        mContext.startActivity(intent);
                    } else if (directBroadcastPushBean != null && directBroadcastPushBean.getStatus() == -1) {
                        Utils.showToast(mContext, directBroadcastPushBean.getMessage());
                        SharedPrefsUtil.setClean(mContext);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else if (directBroadcastPushBean != null) {
                        Utils.showToast(mContext, directBroadcastPushBean.getMessage());
                    }
                    break;
                //直播支付结果
                case 2:
                    final LivePayStatusBean livePayStatusBean = gson.fromJson(string, LivePayStatusBean.class);
                    switch (livePayStatusBean.getStatus()) {
                        case 200:
                            // On status 200 only modes 1 and 3 act. In any other mode the inner
                            // switch matches nothing and the message is dropped.
                            switch (mTag) {
                                case 1:
                                    // arg1 is the position captured when the payment request was
                                    // sent, so the row is looked up again in the current live
                                    // list. For example, arg1 = 2 marks
                                    // mLivebroadcastBeanList.get(2) as purchased "1" and refreshes
                                    // the list before the room opens.
                                    int mPosition = msg.arg1;
                                    mLivebroadcastBeanList.get(mPosition).setPurchase_status("1");
                                    notifyDataSetChanged();
                                    String title = mLivebroadcastBeanList.get(mPosition).getTitle();
                                    Intent intent = new Intent(mContext, PlayingRoomActivity.class);
                                    String address = livePayStatusBean.getData().getAddress();
                                    String expert_id = livePayStatusBean.getData().getExpert_id();
                                    String chatroom_id = livePayStatusBean.getData().getChatroom_id();
                                    String nickname = livePayStatusBean.getData().getNickname();
                                    String avatar128 = livePayStatusBean.getData().getAvatar128();
                                    String nickname_user = livePayStatusBean.getData().getNickname_user();
                                    String view_count = livePayStatusBean.getData().getView_count();
                                    // The live-room intent takes the stream address and the
                                    // expert, chatroom and user details from the payment response.
                                    // The title comes from the list row and sowing_id from the
                                    // field that getDataRoom1 set. tag 1 matches the mode.
                                    intent.putExtra("pull", address);
                                    intent.putExtra("tag", 1);
                                    intent.putExtra("expert_id", expert_id);
                                    intent.putExtra("chatroom_id", chatroom_id);
                                    intent.putExtra("nickname", nickname);
                                    intent.putExtra("nickname_user", nickname_user);
                                    intent.putExtra("avatar128", avatar128);
                                    intent.putExtra("title", title);
                                    intent.putExtra("sowing_id", sowing_id);
                                    intent.putExtra("view_count", view_count);
                                    mContext.startActivity(intent);
                                    break;
                                case 3:
                                    int mPosition3 = msg.arg1;
                                    // For playback rows, only the address is read from the
                                    // response. Title, avatar, nickname and view count come from
                                    // the mList entry at the captured position.
                                    mList.get(mPosition3).setPurchase_status("1");
                                    notifyDataSetChanged();
                                    Intent intent3 = new Intent(mContext, PlayingRoomActivity.class);
                                    String address3 = livePayStatusBean.getData().getAddress();
                                    String expert_id3 = livePayStatusBean.getData().getExpert_id();
                                    intent3.putExtra("pull", address3);
                                    intent3.putExtra("tag", 3);
                                    intent3.putExtra("title", mList.get(mPosition3).getTitle());
                                    intent3.putExtra("avatar128", mList.get(mPosition3).getUser().getAvatar128());
                                    intent3.putExtra("nickname", mList.get(mPosition3).getUser().getNickname());
                                    intent3.putExtra("view_count", mList.get(mPosition3).getView_count());
                                    intent3.putExtra("sowing_id", sowing_id);
                                    // Started through the fragment with request code 255, so the
                                    // fragment's onActivityResult receives the outcome.
                                    // mDirectBroadcastRecommendationFragment is set only by the
                                    // two-argument constructor.
                                    mDirectBroadcastRecommendationFragment.startActivityForResult(intent3, 255);
                                    break;
                            }
                            break;
                        // -200010 gets the same handling as default: only the server message is
                        // shown.
                        case -200010:
                            Utils.showToast(mContext, livePayStatusBean.getMessage());
                            break;
                        //无登录状态
                        case -1:
                            Utils.showToast(mContext, livePayStatusBean.getMessage());
                            SharedPrefsUtil.setClean(mContext);
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            break;
                        default:
                            Utils.showToast(mContext, livePayStatusBean.getMessage());
                            break;
                    }


                    break;
                case 3:
                    // The position is forwarded to showPop so the popup reads the price of the
                    // same row whose button started the balance request.
                    final UserBmbBean userBmbBean = gson.fromJson(string, UserBmbBean.class);
                    int mPositionPop = msg.arg1;
                    if (userBmbBean != null && userBmbBean.getStatus() == 200) {
                        showPop(mPositionPop, userBmbBean);
                    } else if (userBmbBean != null && userBmbBean.getStatus() == -1) {
                        Utils.showToast(mContext, userBmbBean.getMessage());
                        SharedPrefsUtil.setClean(mContext);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else if (userBmbBean != null) {
                        Utils.showToast(mContext, userBmbBean.getMessage());
                    }
                    break;
            }
        }
    };

    /**
     * Creates all three lists empty, so getCount never meets a null list. This constructor leaves
     * mDirectBroadcastRecommendationFragment null, which the mode 3 payment branch of mHandler
     * calls.
     */
    public DirectBroadcastRecommendationLvAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();

        this.mSoonStartBeanList = new ArrayList<>();
        this.mLivebroadcastBeanList = new ArrayList<>();
    }

    /**
     * Same as the constructor above, but keeps the fragment so playback rooms can be started for a
     * result through it.
     */
    public DirectBroadcastRecommendationLvAdapter(Context context, DirectBroadcastRecommendationFragment directBroadcastRecommendationFragment) {
        this.mContext = context;
        this.mList = new ArrayList<>();

        this.mSoonStartBeanList = new ArrayList<>();
        this.mLivebroadcastBeanList = new ArrayList<>();
        this.mDirectBroadcastRecommendationFragment=directBroadcastRecommendationFragment;
    }

    /**
     * Only the list matching tag is replaced. Tag 1 loads data2 into the live list, tag 2 loads
     * data into the upcoming list and stores forum_id, and tag 4 only switches to the single-row
     * mode. Any other tag leaves mTag and the lists unchanged but still triggers a refresh. The
     * elements go into the adapter's own list, so later changes to the passed list itself are not
     * seen, and passing null for the list in use makes addAll throw.
     */
    public void setList(List<DirectBroadcastBean.DataBean.SoonStartBean> data, List<DirectBroadcastBean.DataBean.LivebroadcastBean> data2, String forum_id, int tag) {
        if (tag == 1) {
            this.mTag = 1;
            // The else branch runs only if the list field had been set to null, since both
            // constructors create it.
            if (mLivebroadcastBeanList != null) {
                mLivebroadcastBeanList.clear();
            } else {
                mLivebroadcastBeanList = new ArrayList<>();
            }
            mLivebroadcastBeanList.addAll(data2);
        } else if (tag == 2) {
            this.mTag = 2;
            this.mForum_id = forum_id;
            if (mSoonStartBeanList != null) {
                mSoonStartBeanList.clear();
            } else {
                mSoonStartBeanList = new ArrayList<>();
            }
            mSoonStartBeanList.addAll(data);
        } else if (tag == 4) {
            this.mTag = 4;
        }
        notifyDataSetChanged();
    }

    /**
     * Playback counterpart of setList. Tag 3 replaces mList and switches to mode 3, tag 4 switches
     * to the single row, and any other tag only refreshes.
     */
    public void setListData(List<DirectBroadcastPlayBackBean.DataBean> data, int tag) {
        if (tag == 3) {
            this.mTag = 3;
            if (mList != null) {
                mList.clear();
            } else {
                mList = new ArrayList<>();
            }
            this.mList.addAll(data);
        } else if (tag == 4) {
            this.mTag = 4;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns the size of the current mode's list, 1 for mode 4 regardless of data, and 0 for
        // any other mode, including the initial 0. Example: after setList with five live items and
        // tag 1, the count is 5 whatever the upcoming list holds.
        int count = 0;
        switch (mTag) {
            case 1:
                count = mLivebroadcastBeanList.size();
                break;
            case 2:
                count = mSoonStartBeanList.size();
                break;
            case 3:
                count = mList.size();
                break;
            case 4:
                count = 1;
                break;
        }
        return count;
    }

    /**
     * No item object is exposed; every position yields null here and 0 as its id.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Returns convertView as given, so rows are not inflated or bound in this method.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        return convertView;
    }

    /**
     * Requests push stream details for the row at position. The id comes from the live or upcoming
     * list depending on mTag; in any other mode this local stays null. It shadows the sowing_id
     * field, which is not changed here.
     */
    private void getDataPush(final int position) {
        // Token and uid fall back to empty strings when nothing is saved. Every request in this
        // class sends them along with the fixed params from=2 and version=1.
        String mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        String mUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        String sowing_id = null;
        switch (mTag) {
            case 1:
                sowing_id = mLivebroadcastBeanList.get(position).getId();
                break;
            case 2:
                sowing_id = mSoonStartBeanList.get(position).getId();
                break;
        }
        OkHttpUtils.post()
                .url("https://api.liveapp.example/app/QiniuDirectSeeding/returnPushFlow")
                .addParams("uid", mUid)
                .addParams("sowing_id", sowing_id)
                .addParams("token", mToken)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows a toast. The handler is not told, so no list
                        // or mode changes.
                        Utils.showToast(mContext, "网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The callback does no parsing itself. Wrapping the response as message 1
                        // hands it to mHandler, which decides what to start.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = response;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                });

    }

    /**
     * First step of paying for a row: fetches the user's coin balance. When the status is 200,
     * mHandler's branch 3 opens the payment popup for the same position.
     */
    private void getDataBuy(final int position) {

        String mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        String mUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        OkHttpUtils.post()
                .url("https://api.liveapp.example/app/user/getUserBmb")
                .addParams("uid", mUid)
                .addParams("token", mToken)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(mContext, "网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 3;
                        message.obj = response;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                });

    }

    /**
     * Builds a full-screen popup showing the price of row mPosition in the current mode and the
     * balance from userBmbBean. The price is parsed as an int and the balance as a float, and
     * their comparison decides both the button label and what the button does. Example: price "30"
     * with balance "25.5" shows 去充值 and opens MePayActivity on tap. A balance of "30" or more
     * shows 支付 and sends the payment request.
     */
    private void showPop(final int mPosition, final UserBmbBean userBmbBean) {
        View view = View.inflate(mContext, R.layout.voice_pop, null);
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView WillPay = (TextView) view.findViewById(R.id.Voice_pop_WillPay);
        String mPrice = null;
        // Only modes 1 and 3 set mPrice. Otherwise it stays null and Integer.parseInt below throws
        // NumberFormatException, so showPop must only be reached in those two modes.
        switch (mTag) {
            case 1:
                mPrice = mLivebroadcastBeanList.get(mPosition).getPrice();
                WillPay.setText("进入直播室需支付" + mPrice + "宝妈币");
                break;

            case 3:
                mPrice = mList.get(mPosition).getPrice();
                WillPay.setText("精彩回放直播需支付" + mPrice + "宝妈币");
                break;
        }
        String bmb = userBmbBean.getData().getBmb();
        final TextView Voice_pop_Yes = (TextView) view.findViewById(R.id.Voice_pop_Yes);
        // The price must be whole-number text for parseInt, while the balance may carry decimals
        // since it goes through parseFloat.
        final int bmbInt1 = Integer.parseInt(mPrice);
        final Float bmbInt = Float.parseFloat(bmb);
        if (bmbInt < bmbInt1) {
            Voice_pop_Yes.setText("去充值");
        } else {
            Voice_pop_Yes.setText("支付");
        }
        TextView rate = (TextView) view.findViewById(R.id.Voice_pop_rate);
        rate.setText("当前余额:" + bmb + "宝妈币");

        // Alpha 80 out of 255 over black gives a translucent dim layer behind the popup's card.
        View backGround = view.findViewById(R.id.pop_card_backgroud);
        backGround.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        backGround.getBackground().setAlpha(80);
        view.findViewById(R.id.Voice_pop_No).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        view.findViewById(R.id.Voice_pop_Yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                // The same comparison of the captured values is repeated here, so the action
                // always matches the label chosen above. The popup is dismissed before either path
                // starts.
                if (bmbInt < bmbInt1) {
                    mContext.startActivity(new Intent(mContext, MePayActivity.class));
                } else {
                    switch (mTag) {
                        case 1:
                            getDataRoom1(mPosition);
                            break;
                        case 3:
                            getDataRoom3(mPosition);
                            break;
                    }
                }
            }
        });
        mPop.setOutsideTouchable(true);
        // Because the popup is MATCH_PARENT in both directions, it is placed at offset 0,0 with no
        // gravity and covers the window.
        mPop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

    }

    /**
     * Pays for playback row mPosition. It stores the row's id in the sowing_id field before the
     * request so the handler can put it in the room intent, sends the row's charge value, and
     * reports the reply as message 2 with the position in arg1.
     */
    private void getDataRoom3(final int mPosition) {
        final String mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        final String mUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        sowing_id = mList.get(mPosition).getId();
        String charge = mList.get(mPosition).getCharge();
        OkHttpUtils.post()
                .url("https://api.liveapp.example/app/pay/livePayment")
                .addParams("uid", mUid)
                .addParams("sowing_id", sowing_id)
                .addParams("charge", charge)
                .addParams("token", mToken)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(mContext, "网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = response;
                        message.arg1 = mPosition;
                        mHandler.sendMessage(message);
                    }
                });

    }

    /**
     * Same payment request as getDataRoom3, but for a live row. The handler's mode 1 branch reads
     * this position back from mLivebroadcastBeanList to mark it purchased.
     */
    private void getDataRoom1(final int mPosition) {
        final String mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        final String mUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        sowing_id = mLivebroadcastBeanList.get(mPosition).getId();
        String charge = mLivebroadcastBeanList.get(mPosition).getCharge();
        OkHttpUtils.post()
                .url("https://api.liveapp.example/app/pay/livePayment")
                .addParams("uid", mUid)
                .addParams("sowing_id", sowing_id)
                .addParams("charge", charge)
                .addParams("token", mToken)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(mContext, "网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = response;
                        message.arg1 = mPosition;
                        mHandler.sendMessage(message);
                    }
                });

    }

    /**
     * Sends the same payment request from a new background thread, reading mTag and the row when
     * the thread runs rather than at call time. Unlike getDataRoom1 and getDataRoom3, it leaves
     * the sowing_id field as it was and ignores request errors without a toast. Exceptions in the
     * thread, such as an out-of-range position, are caught and only printed.
     */
    private void getDataRoom(int mPosition) {
        final String mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        final String mUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        // Copied to a final local so the anonymous thread and its callbacks can capture it.
        final int finalMPosition = mPosition;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    switch (mTag) {
                        case 1:
                            final String sowing_id1 = mLivebroadcastBeanList.get(finalMPosition).getId();
                            String charge1 = mLivebroadcastBeanList.get(finalMPosition).getCharge();
                            OkHttpUtils.post()
                                    .url("https://api.liveapp.example/app/pay/livePayment")
                                    .addParams("uid", mUid)
                                    .addParams("sowing_id", sowing_id1)
                                    .addParams("charge", charge1)
                                    .addParams("token", mToken)
                                    .addParams("from", "2")
                                    .addParams("version", "1")
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {

                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            Message message = new Message();
                                            message.what = 2;
                                            message.obj = response;
                                            message.arg1 = finalMPosition;
                                            mHandler.sendMessage(message);
                                        }
                                    });
                            break;
                        case 3:
                            final String sowing_id3 = mList.get(finalMPosition).getId();
                            String charge3 = mList.get(finalMPosition).getCharge();
                            OkHttpUtils.post()
                                    .url("https://api.liveapp.example/app/pay/livePayment")
                                    .addParams("uid", mUid)
                                    .addParams("sowing_id", sowing_id3)
                                    .addParams("charge", charge3)
                                    .addParams("token", mToken)
                                    .addParams("from", "2")
                                    .addParams("version", "1")
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            Message message = new Message();
                                            message.what = 2;
                                            message.obj = response;
                                            message.arg1 = finalMPosition;
                                            mHandler.sendMessage(message);
                                        }
                                    });

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


    /********************************************
     * 自定义直播间Hoder
     *******************************************/


    class ViewHolder2 {
        /**
         * Each annotated id must exist in the row view given to the constructor, including the two
         * fragment_recommendation_lv ids.
         */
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
         * ButterKnife.inject fills all six annotated fields from view by their ids and fails if a
         * required id is missing or holds a different view type.
         */
        ViewHolder2(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
