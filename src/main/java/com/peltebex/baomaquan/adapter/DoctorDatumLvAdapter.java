/*
 * Feeds a ListView with one row per question item. Each row shows the question, a shared avatar, a
 * price, a listener count and a tappable speech label; the label's background, text and animation
 * follow two numeric string fields, textcolour and status. A tap on the label starts a chain of
 * POST requests whose replies come back as Messages to mHandler: what 3 carries the coin balance
 * and opens the payment popup, what 2 the payment result, and what 1 a signed clip URL that
 * showPopPlay plays. One MediaPlayer is shared by all rows, and label records which row it belongs
 * to. Playback changes rewrite row statuses and call notifyDataSetChanged, so getView redraws the
 * animation and text.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.me.MePayActivity;
import com.peltebex.baomaquan.bean.DoctorDatumBean;
import com.peltebex.baomaquan.bean.IsPayBean;
import com.peltebex.baomaquan.bean.MusicBean;
import com.peltebex.baomaquan.bean.me.UserBmbBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * ListView_adapter
 */
public class DoctorDatumLvAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and the popup, read login state and credentials from preferences, show
     * toasts and start activities.
     */
    private final Context mContext;
    /**
     * Image URI set on the head view of every row, so all rows show the same picture.
     */
    private String mAvatar64;
    /**
     * Backing rows, held by reference as passed in rather than copied. This adapter writes
     * textcolour and status back into its items.
     */
    List<DoctorDatumBean.DataBean.InformationBean> mInformationBeanList;

    public DoctorDatumLvAdapter(Context context, List<DoctorDatumBean.DataBean.InformationBean> informationBeanList, String avatar32) {
        mContext = context;
        mInformationBeanList = informationBeanList;
        mAvatar64 = avatar32;
    }

    @Override
    public int getCount() {
        // The row count equals the list size; an empty list shows no rows.
        return mInformationBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        // A recycled convertView already carries its ViewHolder as its tag, so inflation and view
        // lookup happen only for new rows.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.doctor_datum_lv_item, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final DoctorDatumBean.DataBean.InformationBean informationBean = mInformationBeanList.get(position);

        mViewHolder.mDoctorDatumItemQuestionsTv.setText(informationBean.getProblem());
        mViewHolder.mDoctorDatumItemHeadIv.setImageURI(mAvatar64);
        // textcolour must parse as an integer. A value outside 1 to 3 leaves the background and
        // text that the recycled row showed before.
        switch (Integer.parseInt(informationBean.getTextcolour())) {
            case 1:
                mViewHolder.mDoctorDatumItemMavinSpeechTv.setBackgroundResource(R.mipmap.radio_wei);
                mViewHolder.mDoctorDatumItemMavinSpeechTv.setText(informationBean.getAttend());
                break;
            case 2:
                mViewHolder.mDoctorDatumItemMavinSpeechTv.setBackgroundResource(R.mipmap.radio_yi);
                mViewHolder.mDoctorDatumItemMavinSpeechTv.setText("已收听");
                break;
            case 3:
                mViewHolder.mDoctorDatumItemMavinSpeechTv.setBackgroundResource(R.mipmap.radio_mian1);
                mViewHolder.mDoctorDatumItemMavinSpeechTv.setText("限时免费");
                break;
        }
        // Setting the animation-list drawable is what makes the cast to AnimationDrawable below
        // hold.
        mViewHolder.mDoctorDatumItemMavinSpeechVoiceIv.setImageResource(R.drawable.lottery_animlist);
        AnimationDrawable  animationDrawable = (AnimationDrawable) mViewHolder.mDoctorDatumItemMavinSpeechVoiceIv.getDrawable();
        // This switch runs after the textcolour switch, so for status 2 or 3 its text replaces the
        // textcolour text. For example, textcolour 1 with status 2 shows the running animation
        // with the status 2 text.
        switch (Integer.parseInt(informationBean.getStatus())) {
            case 1:
                animationDrawable.stop();
                break;
            case 2:
                animationDrawable.start();
                mViewHolder.mDoctorDatumItemMavinSpeechTv.setText("点击暂停");
                break;
            case 3:
                animationDrawable.stop();
                mViewHolder.mDoctorDatumItemMavinSpeechTv.setText("继续播放");
                break;
        }
        // A new listener on each bind captures this row's item and position, so a recycled view
        // acts only for the row it currently shows.
        mViewHolder.mDoctorDatumItemMavinSpeechTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // textcolour is read from the captured item at tap time, so a value changed by the
                // payment handler applies on the next tap. Values 1 and 2 need login_state true,
                // and otherwise LoginActivity opens. Value 1 goes to the balance check, value 2
                // fetches the clip URL, and value 3 fetches it with no login check.
                switch (Integer.parseInt(informationBean.getTextcolour())) {
                    case 1:
                        boolean boo = SharedPrefsUtil.getValue(mContext, "login_state", false);
                        if (boo == true) {
                            getDataBuy(position);

                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }

                        break;
                    case 2:
                        boolean boo1 = SharedPrefsUtil.getValue(mContext, "login_state", false);
                        if (boo1 == true) {
                            //播放语音
                            getData(position);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }

                        break;
                    case 3:
                        getData(position);

                        break;
                }
            }
        });
        Utils.setTime(mViewHolder.mDoctorDatumItemMavinSpeechTimeTv, informationBean.getSpeech_time());
        // The price is prefixed with a space and followed by the coin unit text.
        mViewHolder.mDoctorDatumItemMoneyTv.setText(" " + informationBean.getPrice() + "宝妈币");
        mViewHolder.mDoctorDatumItemAllureTv.setText(informationBean.getView_count() + "人收听");
        mViewHolder.mDoctorDatumItemPraiseTv.setText(informationBean.getCount());
        mViewHolder.mDoctorDatumItemTimeTv.setText(informationBean.getLast_reply_time());


        return convertView;
    }

    /**
     * Fetches the user's coin balance using the stored uid and token. The reply goes to mHandler
     * as what 3 with the row position in arg1.
     */
    private void getDataBuy(final int position) {
        String mToken = SharedPrefsUtil.getValue(mContext,"token","");
        String mUid = SharedPrefsUtil.getValue(mContext,"user_uid","");
        OkHttpUtils
                .post()
                .url("https://api.app-backend.example/app/user/getUserBmb")
                .addParams("uid", mUid)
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
                        message.what = 3;
                        message.obj = response;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Replaced each time showPop runs; mHandler dismisses it after a what 2 reply.
     */
    private PopupWindow mPop;

    /**
     * Builds a full-screen popup that shows the balance and a cancel and a confirm button. Confirm
     * either opens MePayActivity or pays for the row at mPosition.
     */
    private void showPop(final int mPosition, UserBmbBean userBmbBean) {
        View view = View.inflate(mContext, R.layout.voice_pop, null);
        mPop = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView view1 = (TextView) view.findViewById(R.id.Voice_pop_WillPay);

        TextView rate = (TextView) view.findViewById(R.id.Voice_pop_rate);
        rate.setText("当前余额:" + userBmbBean.getData().getBmb() + "宝妈币");
        // 实例化一个ColorDrawable颜色为半透明
        View backGround = view.findViewById(R.id.pop_card_backgroud);
        backGround.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Alpha 80 out of 255 makes the black backdrop about 31 percent opaque.
        backGround.getBackground().setAlpha(80);

        final TextView popYes = (TextView) view.findViewById(R.id.Voice_pop_Yes);


        // The balance must parse as a float. Below 100, both the confirm label and its action
        // switch to recharging. For example, a balance of 85.5 opens MePayActivity, while a
        // balance of 120 calls getPay.
        final float bmb = Float.valueOf(userBmbBean.getData().getBmb()).floatValue();
        if (bmb < 100) {
            popYes.setText("去充值");
        } else {
            popYes.setText("支付");
        }


        // 自定义view添加触摸事件
        view.findViewById(R.id.Voice_pop_No).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mPop.dismiss();
            }
        });
        view.findViewById(R.id.Voice_pop_Yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the balance captured when the popup was built, so the action matches the
                // label chosen above.
                if (bmb < 100) {
                    Intent intent = new Intent(mContext, MePayActivity.class);
                    mContext.startActivity(intent);
                } else {
                    getPay(mPosition);
                }
            }
        });
        mPop.setOutsideTouchable(true);
        // Gravity 0 with offset 0,0 anchors the match-parent popup at the window origin.
        mPop.showAtLocation(view, 0, 0, 0);

    }

    /**
     * Pays for the row's item by its id. The reply returns as what 2 with the position in arg1.
     */
    private void getPay(final int mPosition) {
        String mToken = SharedPrefsUtil.getValue(mContext,"token","");
        String mUid = SharedPrefsUtil.getValue(mContext,"user_uid","");
        String expert_ask_id = mInformationBeanList.get(mPosition).getId();
        OkHttpUtils
                .post()
                .url("https://api.app-backend.example/app/pay/listenPay")
                .addParams("uid", mUid)
                .addParams("expert_ask_id", expert_ask_id)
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
                        message.arg1 = mPosition;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Requests a signed download URL for the row's item. The reply arrives as what 1 and, on
     * status 200, goes to showPopPlay with the same position.
     */
    private void getData(final int position) {
        String mToken = SharedPrefsUtil.getValue(mContext,"token","");
        String mUid = SharedPrefsUtil.getValue(mContext,"user_uid","");
        String expert_ask_id = mInformationBeanList.get(position).getId();
        OkHttpUtils
                .post()
                .url("https://api.app-backend.example/app/qiniu/getDownloadUrl/")
                .addParams("uid", mUid)
                .addParams("expert_ask_id", expert_ask_id)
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
                        message.what = 1;
                        message.obj = response;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     *  获取话题下载链接成功，播放语音加上播放动画
     */
    private void showPopPlay(String Turl, final int posion) {
        // An exception from setDataSource or prepareAsync is printed and the player released, so
        // the next tap on the row loads the clip again. The row statuses are left unchanged.
        try {
            // While a player exists, a tap on the same row toggles between pause (status 3) and
            // resume (status 2), and Turl is not used. A tap on another row releases the old
            // player and prepares a new one for Turl.
            if (player != null) {
                if (label == posion) {
                    if (player.isPlaying()) {
                        player.pause();
                        mInformationBeanList.get(posion).setStatus("3");
                        notifyDataSetChanged();
                    } else {
                        player.start();
                        mInformationBeanList.get(posion).setStatus("2");
                        notifyDataSetChanged();
                    }
                } else {
                    // label is set before preparing, so later taps are compared against this row.
                    label = posion;
                    player.release();
                    player = null;
                    player = new MediaPlayer();
                    player.setDataSource(Turl);
                    // prepareAsync returns at once, and playback starts in onPrepared.
                    player.prepareAsync();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            // Every row is reset to status 1 before this row becomes 2, so only
                            // one row shows the running animation.
                            for (DoctorDatumBean.DataBean.InformationBean bean : mInformationBeanList) {
                                bean.setStatus("1");
                            }
                            notifyDataSetChanged();
                            mInformationBeanList.get(posion).setStatus("2");
                            notifyDataSetChanged();

                        }
                    });
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // On completion the row returns to status 1 and the player is nulled.
                            // The next tap on any row then takes the branch that creates a new
                            // player, while label keeps its value.
                            mInformationBeanList.get(posion).setStatus("1");
                            player.release();
                            player = null;
                            notifyDataSetChanged();
                        }
                    });
                }

            } else {
                // This is the first playback, or playback after release: any row creates the
                // player, with the same listeners as the branch above.
                label = posion;
                player = new MediaPlayer();
                player.setDataSource(Turl);
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        for (DoctorDatumBean.DataBean.InformationBean bean : mInformationBeanList) {
                            bean.setStatus("1");
                        }
                        notifyDataSetChanged();
                        mInformationBeanList.get(posion).setStatus("2");
                        notifyDataSetChanged();
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mInformationBeanList.get(posion).setStatus("1");
                        player.release();
                        player = null;
                        notifyDataSetChanged();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    /**
     * Releases the clip's player; the list's screen calls this when it is destroyed.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the adapter. msg.what selects the reply type, arg1 carries the row position and obj carries
     * the JSON body, which a new Gson parses on each message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 1:
                    MusicBean musicBean = gson.fromJson(str, MusicBean.class);
                    int posion = msg.arg1;
                    // Status 200 counts as success for all three reply types; otherwise the
                    // server's message is shown.
                    if (musicBean.getStatus() == 200) {
                        String url = musicBean.getData().getSigned_url();
                        showPopPlay(url, posion);
                    } else {
                        Toast.makeText(mContext, musicBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 2:
                    IsPayBean isPayBean = gson.fromJson(str, IsPayBean.class);
                    if (isPayBean.getStatus() == 200) {

                        // For a paid row, this requests the clip and sets textcolour 2, so later
                        // taps on the row go straight to fetching the clip once the user is logged
                        // in.
                        int p = msg.arg1;
                        getData(p);
                        mInformationBeanList.get(p).setTextcolour("2");
                        notifyDataSetChanged();

                        Toast.makeText(mContext, isPayBean.getMessage() + ",正在下载需要播放的语音", Toast.LENGTH_SHORT).show();

                    } else {
                        Utils.showToast(mContext, isPayBean.getMessage());
                    }
                    // Dismissed whatever the status, so the popup closes after both a successful
                    // and a refused payment.
                    mPop.dismiss();
                    break;
                case 3:
                    UserBmbBean userBmbBean = gson.fromJson(str, UserBmbBean.class);
                    int arg1 = msg.arg1;
                    if (userBmbBean.getStatus() == 200) {
                        showPop(arg1, userBmbBean);

                    } else {
                        Utils.showToast(mContext, userBmbBean.getMessage());
                    }
                    break;
            }
        }
    };

    /**
     * 播放语音
     */
    int label;
    /**
     * Single player shared by all rows. It is null before the first playback, after completion and
     * after releasePlayer; label holds the position of the row it was last loaded for.
     */
    private MediaPlayer player;
    private boolean tag = false;

    /**
     * Holds one row's child views, looked up once per inflated row and reused through the view
     * tag.
     */
    static class ViewHolder {
        @InjectView(R.id.doctor_datum_item_questions_tv)
        TextView mDoctorDatumItemQuestionsTv;
        @InjectView(R.id.doctor_datum_item_head_iv)
        SimpleDraweeView mDoctorDatumItemHeadIv;
        @InjectView(R.id.doctor_datum_item_mavin_speech_tv)
        TextView mDoctorDatumItemMavinSpeechTv;
        @InjectView(R.id.doctor_datum_item_mavin_speech_time_tv)
        TextView mDoctorDatumItemMavinSpeechTimeTv;
        @InjectView(R.id.doctor_datum_item_money_tv)
        TextView mDoctorDatumItemMoneyTv;
        @InjectView(R.id.doctor_datum_item_allure_tv)
        TextView mDoctorDatumItemAllureTv;
        @InjectView(R.id.doctor_datum_item_praise_tv)
        TextView mDoctorDatumItemPraiseTv;
        @InjectView(R.id.doctor_datum_item_time_tv)
        TextView mDoctorDatumItemTimeTv;
        @InjectView(R.id.doctor_datum_item_mavin_speech_voice_iv)
        ImageView mDoctorDatumItemMavinSpeechVoiceIv;

        ViewHolder(View view) {
            // Fills every field from the row view; an id missing from doctor_datum_lv_item fails
            // here.
            ButterKnife.inject(this, view);
        }
    }
}
