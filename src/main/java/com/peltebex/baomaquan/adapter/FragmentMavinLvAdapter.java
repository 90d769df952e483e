/*
 * Fills a list of audio answers: each row shows an expert's avatar, the question, the answer
 * length, a detail line and a listen count, plus a label button whose text follows the entry's
 * textcolour and status strings. Tapping the label chains POST requests whose replies all return
 * through mHandler, tagged by message code, with the row position in arg1: balance lookup (3),
 * listenPay (2), then the signed download URL (1). A single MediaPlayer plays one clip at a time,
 * and label records which row it belongs to. Playback changes each entry's status string and then
 * redraws, which is how the row's animation and label text follow the player.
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
import android.text.SpannableString;
import android.view.Gravity;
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
import com.peltebex.baomaquan.bean.IsPayBean;
import com.peltebex.baomaquan.bean.MusicBean;
import com.peltebex.baomaquan.bean.QuestionsMavinListBean;
import com.peltebex.baomaquan.bean.me.UserBmbBean;
import com.peltebex.baomaquan.utils.ScreenUtil;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FragmentMavinLvAdapter extends BaseAdapter {

    //要显示的上下文
    private Context mContext;
    //要显示的数据
    private List<QuestionsMavinListBean.DataBean> mAvinListBeanData;

    /**
     * The injected fields are shared by every row: each getView call rebinds them to the row it
     * just inflated, so outside getView they point at the last row built.
     */
    @InjectView(R.id.Voice)
    ImageView mVoice;
    @InjectView(R.id.fragment_mavin_lv_item_question_tv)
    TextView mFragmentMavinLvItemQuestionTv;
    @InjectView(R.id.fragment_mavin_lv_item_mavin_head_iv)
    SimpleDraweeView mFragmentMavinLvItemMavinHeadIv;
    @InjectView(R.id.fragment_mavin_lv_item_mavin_tv)
    TextView mFragmentMavinLvItemMavinTv;
    @InjectView(R.id.fragment_mavin_lv_item_mavin_time_tv)
    TextView mFragmentMavinLvItemMavinTimeTv;
    @InjectView(R.id.fragment_mavin_lv_item_mesage_tv)
    TextView mesageAll;
    @InjectView(R.id.fragment_mavin_lv_item_follow_tv)
    TextView follow;
    @InjectView(R.id.item_iv_crown)
    ImageView item_iv_crown;
    /**
     * Popup from showPop; it is replaced each time a balance reply succeeds and is dismissed after
     * any listenPay reply.
     */
    private PopupWindow mPop;

    /**
     * Every row view built, keyed by position; a later getView for the same position replaces the
     * entry.
     */
    private Map<Integer,View> mapView = new HashMap<Integer,View>();
    private Map<Integer,Boolean> mapBoolean = new HashMap<Integer,Boolean>();
    /**
     * Latest signed download URL taken from a successful code-1 reply.
     */
    private String url;

    public FragmentMavinLvAdapter(Context context) {
        this.mContext = context;
        mAvinListBeanData = new ArrayList<>();
        init();
    }

    /**
     * Copies the entries into the adapter's own list rather than keeping the caller's list, then
     * redraws. A null argument makes addAll throw NullPointerException.
     */
    public void setList(List<QuestionsMavinListBean.DataBean> list) {
        if (mAvinListBeanData != null) {
            mAvinListBeanData.clear();
        } else {
            mAvinListBeanData = new ArrayList<>();
        }
        mAvinListBeanData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Puts false into mapBoolean for each entry present at the time; it is called only from the
     * constructor.
     */
    private void init() {
        for (int i = 0; i < mAvinListBeanData.size(); i++) {
            mapBoolean.put(i,false);
        }
    }

    @Override
    public int getCount() {
        return mAvinListBeanData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Null before the first clip and again after completion, an exception in showPopPlay or
     * releasePlayer.
     */
    private MediaPlayer player;
    /**
     * Position of the row whose clip the player holds; showPopPlay compares it to decide between
     * toggling and switching clips.
     */
    int label;

    /**
     * Ignores convertView and inflates a new row on every call, so the listener built here and the
     * shared fields belong to this row alone.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final View view1 = View.inflate(mContext, R.layout.fragment_mavin_lv_item, null);
        // Rebinds the shared fields to this row; every later write in this method goes through
        // them.
        ButterKnife.inject(this, view1);

        // Screen width in pixels, which ScreenUtil uses to size the tag image on picture rows.
        int resolution = ScreenUtil.getWindowWidth(mContext);

        mapView.put(position,view1);
        final QuestionsMavinListBean.DataBean dataBean = mAvinListBeanData.get(position);

        // The expert must be non-null, because its avatar is read without a check.
        final QuestionsMavinListBean.DataBean.ExpertBean expertBean = dataBean.getExpert();

        dataBean.getInformation();

        if (expertBean.getRecommend() != null) {
            if (expertBean.getRecommend().equals("1")) {
            }
        }

        mFragmentMavinLvItemMavinHeadIv.setImageURI(expertBean.getAvatar64());

        // picture, textcolour and status arrive as numeric strings, and Integer.parseInt throws
        // NumberFormatException on null, empty or non-numeric values. A picture value of 1
        // prefixes the question with the tag_img drawable.
        String image_flag = dataBean.getPicture();
        if (1 == (Integer.parseInt(image_flag))) {
            bitmap(mFragmentMavinLvItemQuestionTv, "" + dataBean.getProblem(), resolution);
        } else {
            mFragmentMavinLvItemQuestionTv.setText(dataBean.getProblem());
        }

        final String textcolour = dataBean.getTextcolour();

        // Values outside 1 to 3 leave the label's background and text as the layout defines them.
        switch (Integer.parseInt(textcolour)) {
            case 1:
                mFragmentMavinLvItemMavinTv.setBackgroundResource(R.mipmap.radio_wei);
                mFragmentMavinLvItemMavinTv.setText(dataBean.getAttend());

                break;
            case 2:
                mFragmentMavinLvItemMavinTv.setBackgroundResource(R.mipmap.radio_yi);
                mFragmentMavinLvItemMavinTv.setText("已收听");
                break;
            case 3:
                mFragmentMavinLvItemMavinTv.setBackgroundResource(R.mipmap.radio_mian1);
                mFragmentMavinLvItemMavinTv.setText("旁听  (限时免费)");
                break;
        }

        // A fresh animation list is set on each row so that its drawable can be cast and then
        // started or stopped by status.
        mVoice.setImageResource(R.drawable.lottery_animlist);
        AnimationDrawable animationDrawable = (AnimationDrawable) mVoice.getDrawable();

        //status: 1=未播 2=正在播放 3=暂停  | textcolour: 1=未收听 2=已收听 3=免费旁听
        switch (Integer.parseInt(dataBean.getStatus())) {
            case 1:
                animationDrawable.stop();
                break;
            // This switch runs after the textcolour one, so a playing (2) or paused (3) row shows
            // a playback prompt in place of the purchase label, while status 1 keeps that label.
            case 2:
                animationDrawable.start();
                mFragmentMavinLvItemMavinTv.setText("点击暂停");
                break;
            case 3:
                animationDrawable.stop();
                mFragmentMavinLvItemMavinTv.setText("继续播放");
                break;
        }

        // Login state is read when the row is tapped, not when it is bound. Entries with
        // textcolour 1 first go through the balance check and popup. Entries with 2 or 3 call
        // listenPay directly, and a successful reply to that leads on to the download URL and
        // playback.
        mFragmentMavinLvItemMavinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean boo = SharedPrefsUtil.getValue(mContext, "login_state", false);
                switch (Integer.parseInt(textcolour)) {
                    case 1:
                        if (boo) {
                            getDataBuy(position);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case 2:
                        if (boo) {
                            getPay(position);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case 3:
                        if (boo) {
                            getPay(position);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                }
                // Redraws straight away, before any reply arrives, so every visible row is rebuilt
                // and the shared fields rebind.
                notifyDataSetChanged();
            }
        });

        setTime(mFragmentMavinLvItemMavinTimeTv, dataBean.getSpeech_time());

        setMesageAll(dataBean, mesageAll);

        follow.setText(dataBean.getView_count()+"人收听");

        return view1;
    }

    /**
     * Uses the stored uid and token, which default to empty strings when nothing is saved. The
     * reply goes to mHandler as code 3 with the row position, and a 200 status there opens the
     * balance popup.
     */
    private void getDataBuy(final int position) {
        String mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        String mUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");

        OkHttpUtils
                .post()
                .url("http://api.app-server.example/app/user/getUserBmb")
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
     * Requests a signed download URL for this row's entry id; the reply goes to mHandler as code
     * 1, which passes the URL to showPopPlay. It is called only from a successful listenPay reply.
     */
    private void getData(final int position) {
        String mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        String mUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        String expert_ask_id = mAvinListBeanData.get(position).getId();

        OkHttpUtils
                .post()
                .url("http://api.app-server.example/app/qiniu/getDownloadUrl/")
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
     * Treats time as milliseconds and drops remainders. For example, 125000 gives t=125, m=2 and
     * s=5, shown as 2 '5 ''; 45000 gives m=0, shown as 45''. Integer.valueOf throws
     * NumberFormatException on non-numeric input.
     */
    private void setTime(TextView view, String time) {
        int times = Integer.valueOf(time);

        int t = times / 1000;
        int m = t / 60;

        if (m > 0) {
            int s = t - (m * 60);
            view.setText(m + " '" + s + " ''");
        } else {
            view.setText(t + "''");
        }
    }

    /**
     * Joins nickname, hospital, department and title with three spaces between each. Text longer
     * than 21 characters is cut to its first 20 plus a " ... ..." suffix, so a 30-character join
     * shows characters 0 to 19 and then the suffix, while exactly 21 characters are shown in full.
     */
    private void setMesageAll(QuestionsMavinListBean.DataBean dataBean, final TextView view) {
        String textAll = dataBean.getExpert().getNickname() + "   " + dataBean.getInformation().getHospital() +
                "   " + dataBean.getInformation().getDepartment() + "   " + dataBean.getInformation().getDoctor_title();

        if (textAll.length() > 21) {
            textAll = textAll.substring(0, 20) + " ... ...";
        }

        view.setText(textAll);

    }


    /**
     * Passes the screen width and the tag drawable to ScreenUtil, which builds the spannable text
     * shown in place of the plain question.
     */
    private void bitmap(TextView view, String text, int resolution) {
        SpannableString spannableString = ScreenUtil.ScreenTextImage(mContext, resolution, R.drawable.tag_img, text);
        view.setText(spannableString);
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created the adapter. In each reply type, status 200 means success; -1 shows the
     * message, clears the saved preferences and opens LoginActivity; any other status only shows
     * the server message.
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
                    // On success, showPopPlay either toggles the current clip or switches to this
                    // row, depending on label.
                    if (musicBean != null && musicBean.getStatus() == 200) {
                        url = musicBean.getData().getSigned_url();
                        showPopPlay(url, posion);
                    } else if (musicBean != null && musicBean.getStatus() == -1) {
                        Toast.makeText(mContext, musicBean.getMessage(), Toast.LENGTH_SHORT).show();
                        SharedPrefsUtil.setClean(mContext);
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    } else if (musicBean != null) {
                        Toast.makeText(mContext, musicBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 2:
                    IsPayBean isPayBean = gson.fromJson(str, IsPayBean.class);

                    // On success, fetches the download URL and marks the entry heard (textcolour
                    // 2), so later taps on it go straight to listenPay.
                    if (isPayBean != null && isPayBean.getStatus() == 200) {
                        int p = msg.arg1;
                        getData(p);
                        mAvinListBeanData.get(p).setTextcolour("2");

                        notifyDataSetChanged();
                    } else if (isPayBean != null && isPayBean.getStatus() == -1) {
                        Toast.makeText(mContext, isPayBean.getMessage(), Toast.LENGTH_SHORT).show();
                        SharedPrefsUtil.setClean(mContext);
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    } else if (isPayBean != null) {
                        Utils.showToast(mContext, isPayBean.getMessage());
                    }
                    // Dismisses the balance popup whatever the reply says; mPop may still be null
                    // when listenPay was reached directly from a heard or free row.
                    if (mPop != null) {
                        if (mPop.isShowing()) {
                            mPop.dismiss();
                        }
                    }
                    break;
                case 3:
                    UserBmbBean userBmbBean = gson.fromJson(str, UserBmbBean.class);
                    int arg1 = msg.arg1;
                    if (userBmbBean != null && userBmbBean.getStatus() == 200) {
                        // The popup is anchored on the label field, which holds the row bound most
                        // recently; the anchor only supplies the window the popup attaches to.
                        showPop(mFragmentMavinLvItemMavinTv, arg1, userBmbBean);
                    } else if (userBmbBean != null && userBmbBean.getStatus() == -1) {
                        Toast.makeText(mContext, userBmbBean.getMessage(), Toast.LENGTH_SHORT).show();
                        SharedPrefsUtil.setClean(mContext);
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    } else if (userBmbBean != null) {
                        Utils.showToast(mContext, userBmbBean.getMessage());
                    }
                    break;
            }
        }
    };

    /**
     * Builds a full-screen popup showing the balance. Float.valueOf throws on a non-numeric
     * balance. Under 100, the confirm button opens MePayActivity and closes the popup; at 100 or
     * more it calls getPay, whose reply dismisses the popup. For example, a balance of 99.5 shows
     * the recharge text.
     */
    private void showPop(View view, final int mPosition, final UserBmbBean userBmbBean) {
        final View view1 = View.inflate(mContext, R.layout.voice_pop, null);
        mPop = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView textView = (TextView) view1.findViewById(R.id.Voice_pop_WillPay);
        TextView rate = (TextView) view1.findViewById(R.id.Voice_pop_rate);

        rate.setText("当前余额:" + userBmbBean.getData().getBmb() + "宝妈币");

        View view2 = view1.findViewById(R.id.pop_card_backgroud);
        //设置整个PopWindow的背景颜色
        view2.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        //设置背景的透明度
        view2.getBackground().setAlpha(80);//0~255透明度值

        TextView yestextView = (TextView) view1.findViewById(R.id.Voice_pop_Yes);
        final float bmb = Float.valueOf(userBmbBean.getData().getBmb());
        if (bmb < 100) {
            yestextView.setText("去充值");
        } else {
            yestextView.setText("支付");
        }

        view1.findViewById(R.id.Voice_pop_No).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        view1.findViewById(R.id.Voice_pop_Yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bmb < 100) {
                    Intent intent = new Intent(mContext, MePayActivity.class);
                    mContext.startActivity(intent);
                    mPop.dismiss();
                } else {
                    getPay(mPosition);
                }
            }
        });
        //设置可触
        mPop.setOutsideTouchable(true);
        //显示PopupWindow
        mPop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

    }

    /**
     * Posts the listen payment for this row's entry id, and the reply returns to mHandler as code
     * 2. It is reached from the popup's confirm button and directly from heard or free rows.
     */
    private void getPay(final int mPosition) {

        String mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        String mUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        String expert_ask_id = mAvinListBeanData.get(mPosition).getId();

        OkHttpUtils
                .post()
                .url("http://api.app-server.example/app/pay/listenPay")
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
     * With a player already holding this row, a tap toggles pause and resume and sets status 3 or
     * 2. A different row releases the old player and prepares a new one, and with no player a new
     * one is prepared. For example, tapping row 4 while row 2 plays releases row 2's player and
     * sets label to 4; once prepared, every status is reset to 1 and row 4 becomes 2.
     */
    private void showPopPlay(final String Turl, final int posion) {
        try {
            if (player != null) {
                if (label == posion) {
                    boolean boo = player.isPlaying();
                    if (boo) {
                        player.pause();
                        mAvinListBeanData.get(posion).setStatus("3");
                        notifyDataSetChanged();
                    } else {
                        player.start();
                        mAvinListBeanData.get(posion).setStatus("2");
                        notifyDataSetChanged();
                    }
                } else {
                    // label changes before the new player is prepared, so a second tap on this row
                    // takes the toggle path even while preparation is still pending.
                    label = posion;
                    player.release();
                    player = null;
                    player = new MediaPlayer();
                    player.setDataSource(Turl);
                    player.prepareAsync();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            // Resets every entry so that only the newly started row shows as
                            // playing, which also clears a paused row left from the previous clip.
                            for (QuestionsMavinListBean.DataBean bean : mAvinListBeanData) {
                                bean.setStatus("1");
                            }
                            notifyDataSetChanged();
                            final QuestionsMavinListBean.DataBean dataBean = mAvinListBeanData.get(posion);
                            dataBean.setStatus("2");
                            notifyDataSetChanged();
                        }
                    });

                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // When the clip ends, the row returns to status 1 and the player is
                            // dropped, so the next play of any row builds a new player.
                            QuestionsMavinListBean.DataBean dataBean1 = mAvinListBeanData.get(posion);
                            dataBean1.setStatus("1");
                            player.release();
                            player = null;
                            notifyDataSetChanged();
                        }
                    });
                }
            } else {
                label = posion;
                player = new MediaPlayer();
                player.setDataSource(Turl);
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        for (QuestionsMavinListBean.DataBean bean : mAvinListBeanData) {
                            bean.setStatus("1");
                        }
                        notifyDataSetChanged();
                        final QuestionsMavinListBean.DataBean dataBean = mAvinListBeanData.get(posion);
                        dataBean.setStatus("2");
                        notifyDataSetChanged();
                    }
                });

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        QuestionsMavinListBean.DataBean dataBean1 = mAvinListBeanData.get(posion);
                        dataBean1.setStatus("1");
                        player.release();
                        player = null;
                        notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from setting the source or preparing lands here, and releasePlayer
            // drops the half-built player.
            e.printStackTrace();
            releasePlayer();
        }
    }

    /**
     * Releases the clip's player; the list's fragment calls this when its view is destroyed.
     */
    public void releasePlayer() {
        // The null check turns repeated calls into no-ops; the next showPopPlay then takes the
        // no-player path.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
