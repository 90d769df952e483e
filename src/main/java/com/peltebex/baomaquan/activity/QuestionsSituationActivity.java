/*
 * Shows one expert-answered question with its images, the expert's voice reply and related
 * questions, and lets the user like, buy and play the reply. onCreate binds the views and fires
 * two requests. Each network callback wraps the raw JSON in a Message whose what code, 1 to 6,
 * picks the parsing branch in mHandler, which then fills views or starts the next request. Buying
 * and listening chain through those codes: a tap reads mTextcolour and tag, then goes either to
 * the balance check (5) or to listenPay (6), whose success requests a download URL (4) that
 * showPopPlay plays. The fields mDataBean, mTextcolour, tag, player and mPop carry state between
 * these steps.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.me.MePayActivity;
import com.peltebex.baomaquan.adapter.QuestionsMomGvAdapter;
import com.peltebex.baomaquan.adapter.QuestionsSituationLvAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.IsPayBean;
import com.peltebex.baomaquan.bean.MusicBean;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.QuestionsHostBean;
import com.peltebex.baomaquan.bean.QuestionsMavinSituationBean;
import com.peltebex.baomaquan.bean.me.UserBmbBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

/**
 * Expects the launching Intent to carry the zid, uid, forum_id and textcolour extras. textcolour
 * must parse as an integer, because every branch on the reply button parses it.
 */
public class QuestionsSituationActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.include_title)
    RelativeLayout mIncludeTitle;
    @InjectView(R.id.questions_situation_head_iv)
    SimpleDraweeView mQuestionsSituationHeadIv;
    @InjectView(R.id.questions_situation_head_name_tv)
    TextView mQuestionsSituationHeadNameTv;
    @InjectView(R.id.question_scrollview)
    ScrollView mScroll;
    @InjectView(R.id.questions_situation_body_tv)
    TextView mQuestionsSituationBodyTv;
    @InjectView(R.id.questions_situation_img_gv)
    GridView mQuestionsSituationBodyImgGv;
    @InjectView(R.id.questions_situation_mavin_head_iv)
    SimpleDraweeView mQuestionsSituationMavinHeadIv;
    @InjectView(R.id.questions_situation_mavin_speech_tv)
    TextView mQuestionsSituationMavinSpeechTv;
    /**
     * Holds the speech-time view, into which setTime writes the reply's duration.
     */
    @InjectView(R.id.questions_situation_mavin_speech_time_tv)
    TextView mQuestionsSituationMavinMoneyTv;
    @InjectView(R.id.questions_situation_mavin_detail_tv)
    TextView mQuestionsSituationMavinDetailTv;
    @InjectView(R.id.questions_situation_mavin_time_tv)
    TextView mQuestionsSituationMavinTimeTv;
    @InjectView(R.id.questions_situation_mavin_speech_voice_iv)
    ImageView mQuestionsSituationMavinSpeechVoiceIv;
    @InjectView(R.id.questions_situation_mavin_praise_rb)
    RadioButton mQuestionsSituationMavinPraiseRb;
    @InjectView(R.id.questions_situation_mavin_interest_tv)
    TextView mQuestionsSituationMavinInterestTv;
    @InjectView(R.id.questions_situation_mavin_head2_rl)
    RelativeLayout mQuestionsSituationMavinHead2Rl;
    @InjectView(R.id.questions_situation_mavin_head2_iv)
    SimpleDraweeView mQuestionsSituationMavinHead2Iv;
    @InjectView(R.id.questions_situation_mavin_head2_name_tv)
    TextView mQuestionsSituationMavinHead2NameTv;
    @InjectView(R.id.questions_situation_mavin_head2_detail_tv)
    TextView mQuestionsSituationMavinHead2DetailTv;
    @InjectView(R.id.questions_situation_mavin_head2_body_tv)
    TextView mQuestionsSituationMavinHead2BodyTv;
    @InjectView(R.id.questions_situation_ask_lv)
    ListView mQuestionsSituationAskLv;
    @InjectView(R.id.questions_situation_head_crowm_iv)
    ImageView mQuestionsSituationHeadCrowmIv;
    String[] jiashuju = {"抓紧你家", "专家", "累死回答"};
    private QuestionsSituationLvAdapter mQuestionsSituationLvAdapter = null;
    /**
     * Holds the related questions from code 2. Item clicks index into this same list, so it must
     * match what the adapter shows.
     */
    private List<QuestionsHostBean.DataBean> mQuestionsHostBeanData;
    /**
     * Holds the loaded question, and stays null until code 1 succeeds. getPay, getDataPlay and the
     * praise count all read it, so those paths assume it has loaded.
     */
    private QuestionsMavinSituationBean.DataBean mDataBean;
    /**
     * Read once in initView and sent only by the two startup requests. The other requests read
     * token and uid afresh into locals of the same name.
     */
    private String mToken;
    private String mUid;
    /**
     * Listening state from the Intent: 1, 2 or 3 picks the reply button's look and its click path.
     * Code 4 turns 1 into 2 once a playback URL has arrived.
     */
    private String mTextcolour;
    private QuestionsMomGvAdapter mQuestionsMomGvAdapter;
    /**
     * Holds at most one player, and null means nothing is loaded. A null player makes the next URL
     * create a new one; a non-null player is toggled between pause and play.
     */
    private MediaPlayer player;
    /**
     * The purchase popup built by showPop, kept so that code 6 can dismiss it after listenPay
     * answers.
     */
    private PopupWindow mPop;
    //设置handler
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every sender puts the raw response string in obj.
            String json = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 1:
                    //解析网络请求问题专家
                    QuestionsMavinSituationBean mavinSituationBean = gson.fromJson(json, QuestionsMavinSituationBean.class);
                    // Status 200 means success; any other status shows the server's message.
                    if (mavinSituationBean.getStatus() == 200) {
                        mDataBean = mavinSituationBean.getData();
                        setData(mavinSituationBean);

                    } else {
                        Toast.makeText(QuestionsSituationActivity.this, mavinSituationBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    QuestionsHostBean mQuestionsHostBean = gson.fromJson(json, QuestionsHostBean.class);
                    if (mQuestionsHostBean.getStatus() == 200) {
                        mQuestionsHostBeanData = mQuestionsHostBean.getData();
                        // Fills the list adapter and wires item clicks to the list just stored.
                        getLvData();
                    }
                    break;
                case 3:
                    PraiseStateBean praiseStateBean = gson.fromJson(json, PraiseStateBean.class);
                    if (praiseStateBean.getStatus() == 200) {
                        // The new count is the loaded count plus one, not the shown value plus
                        // one. With count "5", every successful praise shows "6人". getCount must
                        // hold an integer string.
                        int count = Integer.parseInt(mDataBean.getCount());
                        mQuestionsSituationMavinPraiseRb.setText((count + 1) + "人");
                    } else if (praiseStateBean.getStatus() == -1) {
                        SharedPrefsUtil.setClean(QuestionsSituationActivity.this);
                        startActivity(new Intent(QuestionsSituationActivity.this, LoginActivity.class));
                    }
                    break;
                case 4:
                    MusicBean musicBean = gson.fromJson(json, MusicBean.class);
                    if (musicBean.getStatus() == 200) {

                        // Once a playback URL arrives, state 1 becomes 2. Later taps then go
                        // straight to getPay, and the completion handler restores the listened
                        // look.
                        if (Integer.parseInt(mTextcolour) == 1) {
                            mTextcolour = "2";
                        }
                        String url = musicBean.getData().getSigned_url();
                        // Taps during playback also pass through listenPay and this branch.
                        // showPopPlay then toggles the existing player and ignores the new URL.
                        showPopPlay(url);
                    } else {
                        Toast.makeText(QuestionsSituationActivity.this, musicBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 5:
                    UserBmbBean userBmbBean = gson.fromJson(json, UserBmbBean.class);
                    if (userBmbBean.getStatus() == 200) {
                        // The balance popup decides between recharging and paying.
                        showPop(userBmbBean);

                    } else {
                        Utils.showToast(QuestionsSituationActivity.this, userBmbBean.getMessage());
                    }
                    break;
                case 6:
                    IsPayBean isPayBean = gson.fromJson(json, IsPayBean.class);
                    if (isPayBean.getStatus() == 200) {
                        // Records that listenPay succeeded in this screen. In state 1, later taps
                        // then skip the balance check, and going back reports result 210.
                        tag = true;
                        // Playback needs a signed URL, so a successful payment chains on to the
                        // download-URL request.
                        getDataPlay();
                        mQuestionsSituationMavinSpeechTv.setBackgroundResource(R.mipmap.radio_yi);
                        mQuestionsSituationMavinSpeechTv.setText("      已收听");
                    } else {
                        Utils.showToast(QuestionsSituationActivity.this, isPayBean.getMessage());
                    }
                    // The popup closes whether listenPay succeeded or not. mPop is null when
                    // getPay was reached without the popup, hence the check.
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Set only by code 6, so it stays false for a screen where nothing was paid.
     */
    private boolean tag = false;

    /**
     * Fills every part of the screen from the loaded question and installs the click listeners
     * that depend on it. It runs on the handler after code 1, so the adapters created in onCreate
     * already exist. Expects expert_user, expert and information to be present, and getCount,
     * getSupported and getSpeech_time to hold integer strings.
     */
    private void setData(QuestionsMavinSituationBean mavinSituationBean) {
        mDataBean = mavinSituationBean.getData();
        //设置头像，名字
        mQuestionsSituationHeadIv.setImageURI(mDataBean.getExpert_user().getAvatar32());
        mQuestionsSituationHeadNameTv.setText(mDataBean.getExpert_user().getNickname());
        //设置内容
        mQuestionsSituationBodyTv.setText(mDataBean.getProblem());
        //设置皇冠
        if (mDataBean.getExpert_user().getRecommend() != null && mDataBean.getExpert_user().getRecommend().equals("1")) {
            mQuestionsSituationHeadCrowmIv.setVisibility(View.VISIBLE);
        } else {
            mQuestionsSituationHeadCrowmIv.setVisibility(View.GONE);
        }
        //设置图片
        final List<QuestionsMavinSituationBean.DataBean.ImgBean> imgBeanList = mDataBean.getImg();
        // A null or empty image list hides the grid altogether.
        if (imgBeanList != null && imgBeanList.size() != 0) {
            mQuestionsSituationBodyImgGv.setVisibility(View.VISIBLE);
            mQuestionsMomGvAdapter.setData2(imgBeanList);
            //点击单个图片跳转
            mQuestionsSituationBodyImgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent mIntent = new Intent(QuestionsSituationActivity.this, ImageZoomActivity.class);
                    Bundle mBundle = new Bundle();
                    // The tapped position goes as a string together with the whole list, so the
                    // zoom screen knows which image was tapped. tag is fixed at 2 from this
                    // screen.
                    mBundle.putString("id", position + "");
                    mBundle.putInt("tag", 2);
                    mBundle.putSerializable("img", (Serializable) imgBeanList);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            });
        } else {
            mQuestionsSituationBodyImgGv.setVisibility(View.GONE);
        }

        //设置底部头像和按钮
        mQuestionsSituationMavinHeadIv.setImageURI(mDataBean.getExpert().getAvatar64());
        // mTextcolour picks the button look; values outside 1 to 3 leave the layout's default.
        switch (Integer.parseInt(mTextcolour)) {
            case 1:
                mQuestionsSituationMavinSpeechTv.setBackgroundResource(R.mipmap.radio_wei);
                mQuestionsSituationMavinSpeechTv.setText(mDataBean.getAttend());
                break;
            case 2:
                mQuestionsSituationMavinSpeechTv.setBackgroundResource(R.mipmap.radio_yi);
                mQuestionsSituationMavinSpeechTv.setText("已收听");
                break;
            case 3:
                mQuestionsSituationMavinSpeechTv.setBackgroundResource(R.mipmap.radio_mian1);
                mQuestionsSituationMavinSpeechTv.setText("限时免费");
                break;
        }
        // This replaces the debounced listener that injection put on the same view, so onClick no
        // longer sees taps on it once data has loaded. Each branch needs a stored login and
        // otherwise opens LoginActivity.
        mQuestionsSituationMavinSpeechTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean boo = SharedPrefsUtil.getValue(QuestionsSituationActivity.this, "login_state", false);
                switch (Integer.parseInt(mTextcolour)) {
                    // Not bought yet: if this screen has already paid, go straight to listenPay.
                    // Otherwise fetch the balance and show the purchase popup.
                    case 1:
                        if (boo) {
                            if (tag) {
                                getPay();
                            } else {
                                getDataBuy();
                            }

                        } else {
                            startActivity(new Intent(QuestionsSituationActivity.this, LoginActivity.class));
                        }
                        break;
                    // The listened and free states both go straight to listenPay, which leads on
                    // to the download URL and playback.
                    case 2:
                        if (boo) {
                            getPay();
                        } else {
                            startActivity(new Intent(QuestionsSituationActivity.this, LoginActivity.class));
                        }
                        break;
                    case 3:
                        if (boo) {
                            getPay();
                        } else {
                            startActivity(new Intent(QuestionsSituationActivity.this, LoginActivity.class));
                        }
                        break;
                }
            }
        });

        setTime(mQuestionsSituationMavinMoneyTv, mDataBean.getSpeech_time());
        setMesageAll(mDataBean, mQuestionsSituationMavinDetailTv);
        mQuestionsSituationMavinTimeTv.setText(mDataBean.getLast_reply_time());
        mQuestionsSituationMavinPraiseRb.setText(mDataBean.getCount() + "人");
        // A supported value of "1" shows the like as already given; any other integer unchecks it.
        if (1 == Integer.parseInt(mDataBean.getSupported())) {
            mQuestionsSituationMavinPraiseRb.setChecked(true);
        } else {
            mQuestionsSituationMavinPraiseRb.setChecked(false);
        }
        mQuestionsSituationMavinInterestTv.setText(mDataBean.getView_count() + "人收听");

        // Captured now, so the praise listener always posts the id of the question loaded here.
        final String id = mDataBean.getId();
        mQuestionsSituationMavinPraiseRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean value = SharedPrefsUtil.getValue(QuestionsSituationActivity.this, "login_state", false);
                if (value) {
                    onClikePraise(id);//id参数传一个expert_ask_id
                } else {
                    startActivity(new Intent(QuestionsSituationActivity.this, LoginActivity.class));
                }
            }
        });


        //给解读专家信息赋值
        mQuestionsSituationMavinHead2Iv.setImageURI(mDataBean.getExpert().getAvatar64());
        mQuestionsSituationMavinHead2NameTv.setText(mDataBean.getExpert().getNickname());
        // The three parts are joined with no separator, unlike in setMesageAll.
        mQuestionsSituationMavinHead2DetailTv.setText(mDataBean.getExpert().getNickname() + mDataBean.getInformation().getDepartment() + mDataBean.getInformation().getDoctor_title());
        mQuestionsSituationMavinHead2BodyTv.setText(mDataBean.getInformation().getConcise());
    }

    //点赞意见功能
    private void onClikePraise(String id) {

        // These locals share the fields' names and are read fresh from preferences on each call.
        String mToken = SharedPrefsUtil.getValue(this, "token", "");
        String mUid = SharedPrefsUtil.getValue(this, "user_uid", "");
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/answers/pointPraise/")
                .addParams("uid", mUid)
                .addParams("expert_ask_id", id)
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
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Plays the reply from the given URL, or toggles the player that already exists. With no
     * player, it creates one and prepares it asynchronously, starting playback and the voice
     * animation once ready. On completion it releases the player and restores the button for the
     * current mTextcolour. With a player present the URL is ignored: a playing player pauses and a
     * paused one resumes.
     */
    private void showPopPlay(String Turl) {
        try {
            if (player != null) {
                if (player.isPlaying()) {//如果正在播放中，则暂停播放
                    player.pause();
                    mQuestionsSituationMavinSpeechTv.setText("     点击继续");
                    Utils.disPlayAnimation(mQuestionsSituationMavinSpeechVoiceIv);
                } else {//如果已暂停，则继续播放
                    player.start();
                    mQuestionsSituationMavinSpeechTv.setText("     点击暂停");
                    Utils.playAnimation(mQuestionsSituationMavinSpeechVoiceIv);
                }
            } else {
                player = new MediaPlayer();
                player.setDataSource(Turl);
                // prepareAsync returns at once; playback starts only in the prepared callback.
                player.prepareAsync();
                //添加监听，当MediaPlayer加载完成的时候开启声音播放
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mQuestionsSituationMavinSpeechTv.setText("     点击暂停");
                        Utils.playAnimation(mQuestionsSituationMavinSpeechVoiceIv);
                    }
                });
                // 为 MediaPlayer 添加播放结束的监听器，播放结束后要作的事情
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // Releasing and clearing the player here means the next URL builds a new
                        // player that plays from the beginning.
                        player.release();
                        player = null;
                        // Puts back the button look and text for the current state.
                        switch (Integer.parseInt(mTextcolour)) {
                            case 1:
                                mQuestionsSituationMavinSpeechTv.setBackgroundResource(R.mipmap.radio_wei);
                                mQuestionsSituationMavinSpeechTv.setText("      10宝妈币购买");
                                break;
                            case 2:
                                mQuestionsSituationMavinSpeechTv.setBackgroundResource(R.mipmap.radio_yi);
                                mQuestionsSituationMavinSpeechTv.setText("      已收听");
                                break;
                            case 3:
                                mQuestionsSituationMavinSpeechTv.setBackgroundResource(R.mipmap.radio_mian1);
                                mQuestionsSituationMavinSpeechTv.setText("      限时免费");
                                break;
                        }
                        Utils.disPlayAnimation(mQuestionsSituationMavinSpeechVoiceIv);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers a failing setDataSource or prepareAsync, so no half-initialised player stays
            // in the field and the next call starts fresh.
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    /**
     * Fetches the user's coin balance and sends the reply to code 5. Failures are ignored, so no
     * popup appears.
     */
    private void getDataBuy() {
        String mToken = SharedPrefsUtil.getValue(this, "token", "");
        String mUid = SharedPrefsUtil.getValue(this, "user_uid", "");
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/user/getUserBmb")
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
                        message.what = 5;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Builds a full-screen purchase popup showing the balance; its confirm button either recharges
     * or pays, depending on that balance.
     */
    private void showPop(UserBmbBean userBmbBean) {
        View popView = View.inflate(this, R.layout.voice_pop, null);
        mPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView willPayView = (TextView) popView.findViewById(R.id.Voice_pop_WillPay);
        TextView rate = (TextView) popView.findViewById(R.id.Voice_pop_rate);
        rate.setText("当前余额:" + userBmbBean.getData().getBmb() + "宝妈币");
        /* 获整个布局 */
        View backGround  = popView.findViewById(R.id.pop_card_backgroud) ;
        backGround.setBackgroundDrawable(new ColorDrawable(Color.BLACK)) ;
        /* 获背景 */
        Drawable backgroundAlpha = backGround.getBackground();
        /* 0-255 (0 则完全透明,255则完全不透明) */
        backgroundAlpha.setAlpha(80);
        TextView popYes = (TextView) popView.findViewById(R.id.Voice_pop_Yes);
        // The balance string is parsed once and captured for the confirm button. With "85.5" the
        // button opens MePayActivity; with "120" it calls getPay. A non-numeric balance throws
        // here.
        final float bmb = Float.valueOf(userBmbBean.getData().getBmb());
        if (bmb < 100) {
            popYes.setText("去充值");
        } else {
            popYes.setText("支付");
        }
        popView.findViewById(R.id.Voice_pop_No).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        popView.findViewById(R.id.Voice_pop_Yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bmb < 100) {
                    Intent intent = new Intent(QuestionsSituationActivity.this, MePayActivity.class);
                    startActivity(intent);
                } else {
                    getPay();
                }
            }
        });
        mPop.setOutsideTouchable(true);

        // Anchored at the top-left with no gravity; since the popup matches its parent, it covers
        // the screen.
        mPop.showAtLocation(popView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Asks the server to record listening for the loaded question and sends the reply to code 6,
     * which on success chains to getDataPlay. Needs mDataBean to be loaded.
     */
    private void getPay() {
        String mToken = SharedPrefsUtil.getValue(this, "token","");
        String mUid = SharedPrefsUtil.getValue(this,"user_uid","");
        String expert_ask_id = mDataBean.getId();

        OkHttpUtils
                .post()
                .url("https://api.app.example/app/pay/listenPay")
                .addParams("uid",mUid)
                .addParams("expert_ask_id",expert_ask_id)
                .addParams("token",mToken)
                .addParams("from","2")
                .addParams("version","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 6;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Requests a signed download URL for the loaded question and sends the reply to code 4, which
     * passes the URL to showPopPlay.
     */
    private void getDataPlay() {
        String mToken = SharedPrefsUtil.getValue(this, "token", "");
        String mUid = SharedPrefsUtil.getValue(this, "user_uid", "");
        String expert_ask_id = mDataBean.getId();
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/qiniu/getDownloadUrl/")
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
                        message.what = 4;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions_situation);
        // Injection must come before initView, which writes to the injected title view.
        ButterKnife.inject(this);
        mScroll.smoothScrollTo(0, 20);
        // initView starts both requests before the adapters below exist. Their replies are handled
        // on the main looper only after onCreate returns, so the adapters are set by then.
        initView();
        //问题图片gridview适配器
        mQuestionsMomGvAdapter = new QuestionsMomGvAdapter(this);
        mQuestionsSituationBodyImgGv.setAdapter(mQuestionsMomGvAdapter);
        mQuestionsSituationLvAdapter = new QuestionsSituationLvAdapter(this);
        mQuestionsSituationAskLv.setAdapter(mQuestionsSituationLvAdapter);
    }


    /**
     * Reads the stored login into the fields before the two requests that send them.
     */
    private void initView() {
        mIncludeTextTv.setText("问题详情");
        mToken = SharedPrefsUtil.getValue(this, "token", "");
        mUid = SharedPrefsUtil.getValue(this, "user_uid", "");
        // getDatas also stores mTextcolour, which setData needs when code 1 arrives.
        getDatas();
        getData();
    }

    /**
     * Loads related questions for the forum_id and zid from the Intent and sends the reply to code
     * 2. Failures are ignored, and the list stays empty.
     */
    private void getData() {
        String forum_id = getIntent().getStringExtra("forum_id");
        String zid = getIntent().getStringExtra("zid");
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/answers/popularClass/")
                .addParams("forum_id", forum_id)
                .addParams("expert_id", zid)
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
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Hands the list to the adapter. A tap opens a new QuestionsSituationActivity for that item
     * with the same four extras this screen reads, so one screen stacks per tap.
     */
    private void getLvData() {
        mQuestionsSituationLvAdapter.setData(mQuestionsHostBeanData);
        mQuestionsSituationAskLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转
                QuestionsHostBean.DataBean dataBean = mQuestionsHostBeanData.get(position);
                String zid = dataBean.getId();
                String uid = dataBean.getUid();
                String textcolour = dataBean.getTextcolour();
                String forum_id = dataBean.getInformation().getForum_id();
                Intent intent = new Intent(QuestionsSituationActivity.this, QuestionsSituationActivity.class);
                intent.putExtra("zid", zid);
                intent.putExtra("uid", uid);
                intent.putExtra("forum_id", forum_id);
                intent.putExtra("textcolour", textcolour);
                startActivity(intent);
            }
        });
        mQuestionsSituationAskLv.setFocusable(false);
    }

    /**
     * Loads the question detail for the zid and uid from the Intent, sending the logged-in uid as
     * id, and passes the reply to code 1. This is the only request here that reports a network
     * failure.
     */
    private void getDatas() {
        Intent intent = getIntent();
        String zid = intent.getStringExtra("zid");
        String uid = intent.getStringExtra("uid");
        mTextcolour = intent.getStringExtra("textcolour");
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/answers/expert/")
                .addParams("zid", zid)
                .addParams("uid", uid)
                .addParams("id", mUid)
                .addParams("token", mToken)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(QuestionsSituationActivity.this, "网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * time is a duration in milliseconds. "75000" gives 75 s, which is 1 minute and 15 seconds,
     * shown as "1 '15 ''"; "42000" gives "42''". Integer division drops any sub-second remainder.
     */
    private void setTime(TextView view, String time) {
        int millis = Integer.valueOf(time);
        int totalSeconds = millis / 1000;
        int minutes = totalSeconds / 60;
        if (minutes > 0) {
            int second = totalSeconds - (minutes * 60);
            view.setText(minutes + " '" + second + " ''");
        } else {
            view.setText(totalSeconds + "''");
        }
    }

    /**
     * Joins the nickname, hospital, department and title with three spaces between each.
     */
    private void setMesageAll(QuestionsMavinSituationBean.DataBean bean, TextView view) {
        String textAll = bean.getExpert().getNickname() + "   " + bean.getInformation().getHospital() + "   " + bean.getInformation().getDepartment() + "   " + bean.getInformation().getDoctor_title();
        view.setText(textAll);
    }

    /**
     * The speech view is listed here but has no case below; setData replaces its click listener in
     * any case.
     */
    @OnClick({R.id.include_back_iv, R.id.questions_situation_mavin_head2_rl, R.id.questions_situation_mavin_speech_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                // Result 210 is set only when tag is true, telling the caller that this screen
                // completed a listenPay.
                if (tag) {
                    setResult(210);
                }
                finish();
                break;
            case R.id.questions_situation_mavin_head2_rl:
                Intent intent = new Intent(this, DoctorDatumActivity.class);
                // Nothing happens before the detail has loaded, or when its uid is empty.
                if (mDataBean != null && !TextUtils.isEmpty(mDataBean.getUid())) {
                    intent.putExtra("id", mDataBean.getUid());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player when the screen goes away, which stops playback. Otherwise only the
        // completion listener would release it.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
