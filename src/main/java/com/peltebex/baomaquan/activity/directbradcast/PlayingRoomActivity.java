/*
 * Plays the stream at the intent's pull address and, in the interactive mode, joins the matching
 * chat room to show messages, praise hearts and members. onCreate reads the intent extras, then
 * initVideo branches on the tag extra. Tag 1 joins the room, enables chat and reloads the stream
 * after errors, while tag 3 hides chat and praise and adds playback controls. Chat messages are
 * received between onResume and onStop, and room events are received after a successful join, with
 * view work pushed through runOnUiThread. Praise taps are counted and flushed by one background
 * thread, and memberList and praiseCount are guarded by the activity's monitor because other
 * threads also touch them.
 */
package com.peltebex.baomaquan.activity.directbradcast;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.umeng.analytics.MobclickAgent;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.MyBaseApplication;
import com.peltebex.baomaquan.bean.directbroadcast.DirectAdminListBean;
import com.peltebex.baomaquan.qiniu.MediaController;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.ThreadPoolManager;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.PeriscopeLayout;
import com.peltebex.baomaquan.view.RoomMessagesView;
import com.peltebex.baomaquan.view.RoomUserDetailsDialog;
import com.peltebex.baomaquan.view.RoomUserManagementDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观看直播的房间
 */
public class PlayingRoomActivity extends AppCompatActivity implements EMMessageListener {
    /**
     * Filled by ButterKnife.inject in onCreate. Every binding is required, so the layout must
     * contain each id.
     */
    @InjectView(R.id.PLVideoView)
    PLVideoView mPLVideoView;
    @InjectView(R.id.playing_room_praise_iv)
    PeriscopeLayout mPlayingRoomPraiseIv;
    @InjectView(R.id.fragment_me_head_iv)
    SimpleDraweeView fragment_me_head_iv;
    @InjectView(R.id.tv_username)
    TextView tv_username;
    @InjectView(R.id.audience_num)
    TextView audienceNumView;
    @InjectView(R.id.horizontal_recycle_view)
    RecyclerView horizontalRecyclerView;
    @InjectView(R.id.img_bt_close)
    ImageButton img_bt_close;
    @InjectView(R.id.comment_image)
    View comment_image;
    @InjectView(R.id.like_image)
    ImageView like_image;
    @InjectView(R.id.bottom_bar)
    RelativeLayout bottomBar;
    @InjectView(R.id.title_bar)
    View title_bar;//顶部标题栏
    @InjectView(R.id.user_manager_image)
    ImageView userManagerView;
    @InjectView(R.id.hwcamera_srteaming_chat_tv)
    RoomMessagesView messageView;
    @InjectView(R.id.tv_room_title)
    TextView tv_room_title;
    /**
     * Command action and count key used both when sending praise and when reading received
     * commands.
     */
    public static final String CMD_GIFT = "cmd_gift";
    public static final String CMD_PRAISE = "cmd_live_praise";
    public static final String EXTRA_PRAISE_COUNT = "live_praise_count";
    private int mDisplayAspectRatio;
    private boolean mIsActivityPaused = true;
    private Toast mToast = null;
    /**
     * Audience count shown in audienceNumView. It starts at 1, takes the view_count extra when
     * present and rises on each member join.
     */
    private int watchNum = 1;
    /**
     * Cap on memberList: once it holds ten ids, a new join evicts the last one.
     */
    private static final int MAX_SIZE = 10;
    /**
     * Most recent member ids come first. Writes are synchronized on the activity because the pool
     * task in showMemberList and the UI thread both change the list.
     */
    private LinkedList<String> memberList = new LinkedList<>();
    private String myUid;
    private String pull;//拉流地址
    private String title;
    private EMConversation mConversation;
    private PopupWindow mPop;
    private String expert_id;
    private String mChatroom_id;
    private String mNickname;
    private String nickname_user;
    private String avatar128;
    private String sowing_id;
    /**
     * Hearts tapped since the last flush. The send thread reads and zeroes it under the activity
     * lock.
     */
    int praiseCount;
    /**
     * Null until the first tap, then kept for the activity's life so only one sender thread
     * exists.
     */
    private Thread sendPraiseThread;
    /**
     * Base pause between flushes in milliseconds. A random 0 to 1999 is added, giving 4000 to
     * 5999.
     */
    final int praiseSendDelay = 4000;
    private LinearLayoutManager layoutManager;
    private AvatarAdapter avatarAdapter;
    /**
     * Created while the activity is constructed on the main thread, so its posted runnables run
     * there.
     */
    protected Handler handler=new Handler();
    /**
     * Set once the chat view is set up. onDestroy uses it to decide whether to leave the chat
     * room.
     */
    protected boolean isMessageListInited;
    protected EMChatRoomChangeListener chatRoomChangeListener;
    protected EMChatRoom chatroom;
    private EMMessageListener mMessageListener;
    private ArrayList<DirectAdminListBean.AdminList> adminLists=new ArrayList<>();
    /**
     * Set once the server reports the stream ended. From then on, the tag 1 error listener stops
     * reloading.
     */
    private boolean liveTimeOut=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//关闭屏幕锁定
        setContentView(R.layout.activity_playing_room);
        //5.0以上修改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        // Must follow setContentView so the views exist to be bound.
        ButterKnife.inject(this);
        // Kept in a field so the same listener instance is added in onResume and removed in
        // onStop.
        mMessageListener=this;
        // The anyway extra must be a numeric string: 0 forces landscape, 1 forces portrait, and
        // any other number leaves orientation alone. A missing or non-numeric value makes parseInt
        // throw.
        int orientation= Integer.parseInt(getIntent().getStringExtra("anyway"));
        switch (orientation){
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
        getIntentData();
        // getIntentData calls finish on an empty pull address, and this check keeps the player
        // from being set up in that case.
        if (isFinishing()) {
            return;
        }
        initVideo();

    }

    private void initVideo() {
        // Tag 1 is the chat room mode and tag 3 is player-only with a media controller. Any other
        // value skips both and just plays.
        int getTag=getIntent().getIntExtra("tag",0);
        switch (getTag){
            case 1:
                userManagerView.setVisibility(View.GONE);//隐藏管理者选项
                // Runs before intRoom. Because onCreate is on the UI thread, the posted setup runs
                // at once and showMemberList creates avatarAdapter, which onRoomMemberAdded later
                // uses.
                onMessageListInit();//聊天信息加载
                intRoom();
                //全屏
                mPLVideoView.setDisplayAspectRatio(2);
                //播放结束监听
                mPLVideoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(PLMediaPlayer plMediaPlayer) {
                        Log.e("text","重连onCompletion");
                        mPLVideoView.setVideoPath(pull);
                        mPLVideoView.start();
                    }
                });
                //错误监听
                mPLVideoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
                        Log.e("text","重连onError");
                     // Until getLiveType sets liveTimeOut, each error reloads the stream and asks
                     // the server whether the live is still on.
                     if (!liveTimeOut){
                         mPLVideoView.setVideoPath(pull);
                         mPLVideoView.start();
                         getLiveType();//检验是否在播
                     }
                        return true;//如果返回false如果不能处理onCompletion将会被调用
                    }
                });
                break;
            case 3:
                bottomBar.setVisibility(View.GONE);//隐藏底部聊天部分
                mPlayingRoomPraiseIv.setVisibility(View.GONE);//点赞隐藏
                userManagerView.setVisibility(View.GONE);//隐藏管理者选项
                MediaController mMediaController = new MediaController(this);
                mPLVideoView.setMediaController(mMediaController);
                mPLVideoView.setDisplayAspectRatio(2);
                //错误监听
                mPLVideoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
                        Log.e("text","重连onError");
                        // In tag 3, errors only show a toast and the stream is not reloaded.
                        Toast.makeText(PlayingRoomActivity.this, "网络不佳正在重连.....", Toast.LENGTH_SHORT).show();
                        return true;//如果返回false如果不能处理onCompletion将会被调用
                    }
                });


                break;
        }
        // Header fields are filled from the intent extras in every mode.
        fragment_me_head_iv.setImageURI(Uri.parse(avatar128));
        tv_username.setText(mNickname);
        tv_room_title.setText(title);
        // view_count is used only when non-empty and must then be a whole number, for example "25"
        // sets watchNum to 25.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("view_count"))){
            watchNum=Integer.parseInt(getIntent().getStringExtra("view_count"));
            audienceNumView.setText(watchNum+"");
        }

        mPLVideoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
                Log.e("text","onPrepared");
            }
        });
        mPLVideoView.setVideoPath(pull);
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 2);
        options.setInteger("prefer-format", 1);
        options.setInteger("cache-buffer-duration",500 );//当前buf时长
        options.setInteger("max-cache-buffer-duration",4000);//最大buf时长
        mPLVideoView.setAVOptions(options);
        mPLVideoView.start();

    }

    private void getIntentData() {
        // An empty pull shows a toast and calls finish, but the remaining extras are still read.
        // onCreate checks isFinishing afterwards.
        pull=getIntent().getStringExtra("pull");
        if (TextUtils.isEmpty(pull)){
            Utils.showToast(this,"回看地址异常");
            finish();
        }
        // Own user id from preferences, compared with admin ids in checkAdmin and getAdminList.
        // The empty default matches no admin.
        myUid= SharedPrefsUtil.getValue(this,"user_uid","");
        title=getIntent().getStringExtra("title");
        expert_id=getIntent().getStringExtra("expert_id");
        mChatroom_id=getIntent().getStringExtra("chatroom_id");
        mNickname=getIntent().getStringExtra("nickname");
        nickname_user=getIntent().getStringExtra("nickname_user");
        avatar128=getIntent().getStringExtra("avatar128");
        sowing_id=getIntent().getStringExtra("sowing_id");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the room only if the message list was set up, which happens only in tag 1.
        if (isMessageListInited){
            EMClient.getInstance().chatroomManager().leaveChatRoom(mChatroom_id);
        }
        if(chatRoomChangeListener!=null){
            EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(chatRoomChangeListener);
        }
        mPLVideoView.stopPlayback();
    }
    @OnClick({R.id.img_bt_close,R.id.comment_image,R.id.like_image,R.id.playing_room_praise_iv,R.id.user_manager_image})
    public void onClick(View v){
         switch (v.getId()){
                case R.id.comment_image://输入评论
                    showInputView();
                    break;
                case R.id.user_manager_image://房间管理
                    RoomUserManagementDialog managementDialog = new RoomUserManagementDialog(mChatroom_id, false);
                    managementDialog.show(getSupportFragmentManager(), "RoomUserManagementDialog");
                    break;
                case R.id.like_image://点赞
                    Praise();
                    break;
                case R.id.img_bt_close://关闭
                   // Close does not finish directly. Only the popup's confirm button sets result
                   // 101 and finishes.
                   showPop("是否确认退出","取消","确定");
                  break;

         }

    }
    /**
     * Builds a full-screen confirm popup where s is the question, cc the cancel label and qq the
     * confirm label. Each call creates a new PopupWindow and stores it in mPop, which both buttons
     * dismiss.
     */
    private void showPop(String s, String cc, String qq) {
            View view = View.inflate(PlayingRoomActivity.this, R.layout.voice_pop, null);
            mPop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            TextView WillPay = (TextView) view.findViewById(R.id.Voice_pop_WillPay);
            TextView tv_rate = (TextView) view.findViewById(R.id.Voice_pop_rate);
            WillPay.setText(s);
            final View backGround = view.findViewById(R.id.pop_card_backgroud);
            // Black at alpha 80 out of 255 dims everything behind the dialog.
            backGround.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            backGround.getBackground().setAlpha(80);
            //设置 popwindow 外的背景暗度
            TextView popYes = (TextView) view.findViewById(R.id.Voice_pop_Yes);
            TextView popNo = (TextView) view.findViewById(R.id.Voice_pop_No);
            popNo.setText(cc);
            popYes.setText(qq);
            popNo.setOnClickListener(new View.OnClickListener() {// 点击取消
                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                }
            });
            popYes.setOnClickListener(new View.OnClickListener() {// 点击确定

                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                    // Closes the keyboard before the screen goes away.
                    closeKeyboard();
                    setResult(101);
                    finish();


                }
            });
            mPop.setOutsideTouchable(true);
            mPop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 显示输入框
     */
    private void showInputView() {
        // Swaps the bottom bar for the message input and focuses it. The keyboard is forced open
        // 200 ms later, after focus was requested.
        bottomBar.setVisibility(View.INVISIBLE);
        messageView.setShowInputView(true);
        messageView.getInputView().requestFocus();
        messageView.getInputView().requestFocusFromTouch();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) MyBaseApplication.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(messageView.getInputView(), InputMethodManager.SHOW_FORCED);
            }
        }, 200);
    }
    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        // Seeks to the position stored by onSaveInstanceState. getLong yields 0 when no time was
        // saved.
        Long sec = outState.getLong("time");
        mPLVideoView.seekTo(sec);
        super.onRestoreInstanceState(outState);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the playback position so a recreated activity can seek back to it.
        outState.putLong("time", mPLVideoView.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }

    /**
     * Null or empty text is ignored. Otherwise it sends a chat room text to mChatroom_id with the
     * sender's nickname and photo attributes, which isAdminClick later reads from received
     * messages.
     */
    private void sendMessage(String str){
        if (!TextUtils.isEmpty(str)){
            EMMessage msg=EMMessage.createTxtSendMessage(str,mChatroom_id);
            //如果是群聊，设置chattype,默认是单聊
            msg.setChatType(EMMessage.ChatType.ChatRoom);
            msg.setAttribute("USER_NICKNAME", nickname_user);
            msg.setAttribute("USER_PHOTO",SharedPrefsUtil.getValue(PlayingRoomActivity.this,"USER_PHOTO",""));

            // UI work in this callback goes through runOnUiThread before touching views.
            msg.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.i("text","send message on success");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bottomBar.setVisibility(View.VISIBLE);
                            closeKeyboard();
                            messageView.refreshSelectLast();
                            // After a successful send, the input is hidden 200 ms after the
                            // keyboard closes, as in onHiderBottomBar.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    messageView.setShowInputView(false);
                                }
                            }, 200);

                        }
                    });
                }

                @Override
                public void onError(int i, String s) {
                    // On failure it only logs, so the bottom bar stays hidden and the input stays
                    // open.
                    Log.i("text","send message on error " + i + " - " + s);

                }

                @Override
                public void onProgress(int i, String s) {}
            });
            EMClient.getInstance().chatManager().sendMessage(msg);
        }
    }


    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // For group and room messages the conversation id is the recipient, and for others it is
        // the sender. Only messages for this room refresh the list.
        for(EMMessage message : list){
            String username = null;
            if(message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom){
                username = message.getTo();
            }else{
                username = message.getFrom();
            }
            if(username.equals(mChatroom_id)){
                Log.e("text","refreshSelectLast");
                messageView.refreshSelectLast();
            }
        }

    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        // Only the last command message of each batch is checked, and an empty list would throw
        // here.
        EMMessage message = list.get(list.size() - 1);
        EMCmdMessageBody body = (EMCmdMessageBody) message.getBody();
        String action = body.action();
        // Acts only on praise commands. A missing count attribute defaults to 1, so one heart is
        // shown.
        if(!CMD_GIFT.equals(action) && CMD_PRAISE.equals(action)){
            int count = message.getIntAttribute(EXTRA_PRAISE_COUNT, 1);
            showPraise(count);
        }
    }
    /**
     * Adds one heart per count on the UI thread and skips the adds once the activity is finishing.
     * For example, count 3 adds three hearts.
     */
    protected void showPraise(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i < count; i++){
                    if (!isFinishing()) {
                        mPlayingRoomPraiseIv.addHeart();
                    }
                }

            }
        });
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    /**
     * Join attempts so far. With the increment first and the check below it, attempts 1 and 2
     * retry after failing, and a third failure stops.
     */
    private int conectCount=0;//链接次数
    private void intRoom() {
        conectCount++;
        //加入聊天室
        EMClient.getInstance().chatroomManager().joinChatRoom(mChatroom_id, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                Log.e("text",emChatRoom+"加入聊天室成功");
                // On success it stores the room, subscribes to room events and fetches the admin
                // list from the server.
                chatroom=emChatRoom;
                addChatRoomChangeListener();
                getAdminList();

            }

            @Override
            public void onError(int i, String s) {
                Log.e("text",s+i+"加入聊天室失败" +
                        "===="+s);
                // Codes 603 and 703 are handled as no permission and 704 as a full room, and each
                // closes the screen. Any other code logs out, logs in again and retries through
                // conectLogin.
                if (i==603||i==703){//无权限
                    Utils.showToast(PlayingRoomActivity.this,"你没有权限加入此房间");
                    finish();
                }else if (i==704){
                    Utils.showToast(PlayingRoomActivity.this,"房间成员已满");
                    finish();

                }else {
                    if (conectCount<3){
                        EMClient.getInstance().logout(true);
                        conectLogin();
                    }
                }
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        mToast = null;
        mIsActivityPaused = true;
        // Playback pauses with the activity and restarts in onResume, which also runs after the
        // first create.
        mPLVideoView.pause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActivityPaused = false;
        mPLVideoView.start();
        MobclickAgent.onResume(this);
        // Paired with removal in onStop, so a screen that is paused but still visible keeps
        // receiving messages.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
    }

    protected void addChatRoomChangeListener(){
        // Kept in a field so onDestroy can unregister it. It is only added after a successful
        // join.
        chatRoomChangeListener=new EMChatRoomChangeListener() {
            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                // Events for other rooms are ignored. Destroying this room closes the screen.
                if(roomId.equals(mChatroom_id)){
                    //默认先做finish掉
                    finish();
                }
            }

            @Override
            public void onMemberJoined(String roomId, final String participant) {
                Log.e("text","新用户进入");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread because onRoomMemberAdded updates views.
                        onRoomMemberAdded(participant);
                    }
                });

            }

            @Override
            public void onMemberExited(String roomId, String roomName, final String participant) {
                Log.e("text","新用户退出");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRoomMemberExited(participant);
                    }
                });

            }

            @Override
            public void onRemovedFromChatRoom(final String roomId, String roomName, final String participant) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the current user was removed, it leaves the room and closes. Any
                        // other removal is treated as that member leaving.
                        if(roomId.equals(mChatroom_id)){
                            String curUser = EMClient.getInstance().getCurrentUser();
                            if(curUser.equals(participant)){
                                EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
                                Utils.showToast(PlayingRoomActivity.this,"你已被移除出此房间");
                                finish();
                            }else{
                                onRoomMemberExited(participant);
                            }
                        }
                    }
                });

            }

            @Override
            public void onMuteListAdded(String chatRoomId, final List<String> mutes, final long expireTime) {

                // Each muted name is written into the local conversation as an incoming line, so
                // it shows in the message list.
                for (String name:mutes){
                    showMemberChangeEvent(name,"被禁言");
                }

            }

            @Override
            public void onMuteListRemoved(String chatRoomId, final List<String> mutes) {
                Log.e("text","被解除禁言");
                for (String name:mutes){
                    showMemberChangeEvent(name,"被解除禁言");
                }

            }

            @Override
            public void onAdminAdded(String chatRoomId, String admin) {
                // Admin changes to the current user toggle the manager button: VISIBLE when added,
                // INVISIBLE when removed. Every admin change is announced and refetched.
                if (admin.equals(EMClient.getInstance().getCurrentUser())){//添加的是自己
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            userManagerView.setVisibility(View.VISIBLE);//显示管理者操作
                        }
                    });

                }
                showMemberChangeEvent(admin,"被提升为房管");
                getAdminList();
            }

            @Override
            public void onAdminRemoved(String chatRoomId, String admin) {
                if (admin.equals(EMClient.getInstance().getCurrentUser())){//移除的是自己
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            userManagerView.setVisibility(View.INVISIBLE);//隐藏管理者操作
                        }
                    });

                }
                showMemberChangeEvent(admin,"被解除房管");
                getAdminList();
            }

            @Override
            public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {

            }
        };
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
    }

    /**
     * Each join adds 11 to watchNum, so 25 becomes 36, and puts the user at the head of
     * memberList, dropping the tail once ten ids are held. This needs avatarAdapter from
     * showMemberList.
     */
    private synchronized void onRoomMemberAdded(String username){
        watchNum=watchNum+11;
        if(memberList.size() >= MAX_SIZE){
            memberList.removeLast();
        }
        memberList.addFirst(username);
        audienceNumView.setText(String.valueOf(watchNum));
        avatarAdapter.notifyDataSetChanged();
    }

    /**
     * 消息列表
     */
    protected void onMessageListInit(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Binds the message view to the room before the listener and visibility are set.
                // isMessageListInited is raised inside this posted task.
                messageView.init(mChatroom_id);
                messageView.setMessageViewListener(new RoomMessagesView.MessageViewListener() {

                    @Override
                    public void onMessageSend(String content) {
                        sendMessage(content);
                    }

                    @Override
                    public void onItemClickListener(EMMessage message) {
                        // checkAdmin runs on every click, so a change in admin status applies at
                        // once.
                        isAdminClick(message,checkAdmin());

                    }

                    @Override
                    public void onHiderBottomBar() {
                        bottomBar.setVisibility(View.VISIBLE);
                        closeKeyboard();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                messageView.setShowInputView(false);
                            }
                        }, 200);
                    }
                });

                messageView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                isMessageListInited = true;
                showMemberList();
            }
        });
    }
    /**
     * 判断当前用户是不是房管
     */
    private boolean checkAdmin() {
        // Checks the SDK's cached room admins against myUid, not the adminLists fetched from the
        // server.
        EMChatRoom emChatRoom=EMClient.getInstance().chatroomManager().getChatRoom(mChatroom_id);
        List<String>adminList=emChatRoom.getAdminList();
        if (adminList!=null&&adminList.size()>0){
            for (int i=0;i<adminList.size();i++){
                if (myUid.equals(adminList.get(i))){
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * 是管理员时，点击别人的消息显示用户详情
     */
    private void isAdminClick(EMMessage message, boolean admin) {
        // Non-admins and clicks on one's own messages open nothing. If an attribute is missing,
        // the exception is caught and the dialog still opens with whatever was read, for example a
        // null photo.
        if (admin){
            String clickUsername = null;
            String photoUrl = null;
            String otherUid = message.getFrom();
            if (!message.getFrom().equals(myUid)) {
                try {
                    clickUsername = message.getStringAttribute("USER_NICKNAME");
                    photoUrl = message.getStringAttribute("USER_PHOTO");
                    showUserDetailsDialog(clickUsername, photoUrl,otherUid);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    showUserDetailsDialog(clickUsername, photoUrl,otherUid);
                }

            }

        }
    }

    private void showMemberList(){
        // Sets up the horizontal avatar list and adapter on the UI thread, then fetches room
        // members on the thread pool.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerView.setLayoutManager(layoutManager);
        avatarAdapter = new AvatarAdapter(this);
        horizontalRecyclerView.setAdapter(avatarAdapter);
        executeTask(new ThreadPoolManager.Task<Void>() {

            @Override
            public Void onRequest() throws HyphenateException {

                try {
                    chatroom = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(mChatroom_id, true);
                    synchronized (PlayingRoomActivity.this) {
                    // Rebuilt under the activity lock as admins then members, without the owner,
                    // keeping the first ten. For example, 3 admins and 20 members give the 3
                    // admins and 7 members.
                    memberList.clear();
                    List<String> tempList = new ArrayList<>();
                    if(chatroom != null){
                        tempList.addAll(chatroom.getAdminList());
                        tempList.addAll(chatroom.getMemberList());
                        //过滤掉owner
                        if(tempList.contains(chatroom.getOwner())){
                            // remove(Object) drops only the first occurrence of the owner id.
                            tempList.remove(chatroom.getOwner());
                        }
                        if(tempList.size() > 0){
                            for(int i = 0; i < Math.min(tempList.size(), 10); i++){
                                memberList.add(i, tempList.get(i));
                            }
                        }
                    }
                    }

                } catch (HyphenateException e) {
                    // Fetch failures are printed and the task still returns normally.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onError(HyphenateException error) {

            }
        });
    }

    private void notifyDataSetChanged(){
        if(memberList.size() > 4){
            layoutManager.setStackFromEnd(false);
        }else{
            layoutManager.setStackFromEnd(true);
        }

        horizontalRecyclerView.getAdapter().notifyDataSetChanged();
    }


    /**
     * The avatar is bound through the generated injector when the holder is built.
     */
    static class AvatarViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.avatar)
        ImageView Avatar;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }
    }

    /**
     * Always reports five rows. Row 0 shows the saved user photo and the other rows show an image
     * id from TestAvatarRepository.
     */
    private class AvatarAdapter extends RecyclerView.Adapter<AvatarViewHolder>{
        TestAvatarRepository avatarRepository;
        Context context;

        public AvatarAdapter(Context context){
            this.context = context;
            avatarRepository = new TestAvatarRepository();

        }

        @Override
        public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AvatarViewHolder holder = new AvatarViewHolder( LayoutInflater.from(context).inflate(R.layout.avatar_list_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(AvatarViewHolder holder, int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            if(position==0){
                holder.Avatar.setImageURI(Uri.parse(SharedPrefsUtil.getValue(PlayingRoomActivity.this,"USER_PHOTO","")));
            }else {
                holder.Avatar.setImageResource(avatarRepository.getAvatar());
            }

        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }
    /**
     * Hands the task to the shared ThreadPoolManager instance.
     */
    protected <T> void executeTask(ThreadPoolManager.Task<T> task){
        ThreadPoolManager.getInstance().executeTask(task);
    }

    /**
     * Synchronized with the other memberList writers. Ids not in the list are left alone by
     * remove.
     */
    private synchronized void onRoomMemberExited(String username){
        memberList.remove(username);
    }


    private void showUserDetailsDialog(String username, String photo,String uuid){
        RoomUserDetailsDialog dialog = RoomUserDetailsDialog.newInstance(username, mChatroom_id, photo, uuid);
        dialog.setContext(null, PlayingRoomActivity.this);

        // Kicking or blacklisting from the dialog also removes that member from memberList.
        dialog.setManageEventListener(new RoomUserDetailsDialog.RoomManageEventListener() {
            @Override
            public void onKickMember(String username) {
                onRoomMemberExited(username);
            }

            @Override
            public void onAddBlacklist(String username) {
                onRoomMemberExited(username);
            }
        });
        dialog.show(getSupportFragmentManager(), "RoomUserDetailsDialog");
    }
    private void showMemberChangeEvent(String participant,String type) {

        // Saves a locally built incoming text message from the participant to this room, whose
        // body is the event text, then refreshes the list so it shows as a chat line. The nickname
        // attribute uses nickname_user.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setTo(mChatroom_id);
        message.setFrom(participant);
        message.setAttribute("USER_NICKNAME",nickname_user);
        EMTextMessageBody body = new EMTextMessageBody(type);
        message.addBody(body);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().saveMessage(message);
        messageView.refreshSelectLast();

    }
    /**
     * Shows a heart at once and counts it. The first tap starts the sender thread, which, until
     * the activity finishes, takes and zeroes the count under the lock and sends it as one command
     * every 4 to 6 seconds. For example, seven taps within one pause become one message with count
     * 7.
     */
    private void Praise() {
        mPlayingRoomPraiseIv.addHeart();
        synchronized (this) {
            praiseCount++;
        }
        if (sendPraiseThread == null) {
            sendPraiseThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!isFinishing()) {
                        int count;
                        synchronized (PlayingRoomActivity.this) {
                            count = praiseCount;
                            praiseCount = 0;
                        }
                        if (count > 0) {
                            sendPraiseMessage(count);
                        }
                        try {
                            int delay = new Random().nextInt(2000) + praiseSendDelay;
                            Thread.sleep(delay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            });
            // Marked as a daemon so it does not keep the process alive. It also exits on interrupt
            // or once isFinishing is true.
            sendPraiseThread.setDaemon(true);
            sendPraiseThread.start();
        }
    }
    /**
     * Sends a room CMD message with action CMD_PRAISE and the count attribute that
     * onCmdMessageReceived reads.
     */
    private void sendPraiseMessage(int count) {
        //创建一个发送信息
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        String  toChatUsername=mChatroom_id;
        message.setTo(toChatUsername);
        //创建一个透传信息
        EMCmdMessageBody cmdBody=new EMCmdMessageBody(CMD_PRAISE);
        message.addBody(cmdBody);
        //发送给群聊
        message.setChatType(EMMessage.ChatType.ChatRoom);
        //增加命令信息
        message.setAttribute(EXTRA_PRAISE_COUNT, count);
        //发送命令信息
        EMClient.getInstance().chatManager().sendMessage(message);
    }
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the message input's window token, so the keyboard opened by showInputView is the
        // one closed.
        imm.hideSoftInputFromWindow(messageView.editview.getWindowToken(), 0);
    }

    //获取管理者列表
    public void getAdminList(){
        // Posts the room id and saved token. Status 200 shows the manager button when any admin
        // uid equals myUid, -100087 empties adminLists, and any other status toasts the server
        // message. Network errors are ignored and parsing runs on the UI thread.
        OkHttpUtils.post()
                .url("https://api.liveapp.example/app/QiniuDirectSeeding/Administrators")
                .addParams("chatroom_id",mChatroom_id)
                .addParams("from","2")
                .addParams("token", SharedPrefsUtil.getValue(PlayingRoomActivity.this,"token",""))
                .addParams("version","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DirectAdminListBean directAdminListBean = new Gson().fromJson(response, DirectAdminListBean.class);
                                if (directAdminListBean.getStatus() == 200) {//成功
                                    adminLists = directAdminListBean.getData();
                                    if (adminLists!=null&&adminLists.size()>0){
                                        for (int i=0;i<adminLists.size();i++){
                                            if (myUid.equals(adminLists.get(i).getUid())){//如果是管理员
                                                userManagerView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                } else if (directAdminListBean.getStatus() ==-100087) {//没有管理员
                                    adminLists=new ArrayList<>();
                                }else {
                                    Utils.showToast(PlayingRoomActivity.this, directAdminListBean.getMessage());

                                }


                            }
                        });
                    }
                });
    }

    /**
     * 重新连接时调用查看得时候否正在在播
     */
    private void getLiveType() {
        // Asks the server for the live status by sowing_id. On status 200, an empty data or "3"
        // sets liveTimeOut, which stops further reloads, and offers to exit. Other statuses are
        // ignored, and network errors show a toast.
        OkHttpUtils.post().
                url("https://api.liveapp.example/app/DirectSeeding/sowingStatus").
                addParams("token", SharedPrefsUtil.getValue(this,"token","")).
                addParams("sowing_id",sowing_id).
                addParams("from","2").
                addParams("version","1").build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(PlayingRoomActivity.this,"网络异常请检查网络...");

                            }
                        });

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject=new JSONObject(response);
                                    int status=jsonObject.optInt("status");
                                    String data=jsonObject.optString("data");

                                    if (status==200){
                                        if (TextUtils.isEmpty(data)||data.equals("3")){
                                            liveTimeOut=true;
                                            showPop("主播已经结束直播,是否退出","取消","确定");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }
                });
    }

    //重新链接登录环信
    private void conectLogin(){

        // Logs in with the saved uid and hash, loads groups and conversations, then calls intRoom
        // again. A failed login only logs, which ends the retry chain.
        EMClient.getInstance().login(SharedPrefsUtil.getValue(PlayingRoomActivity.this, "user_uid", ""), SharedPrefsUtil.getValue(PlayingRoomActivity.this, "login_hanxin_hash", ""), new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e("text","登陆环信成功");
                intRoom();
            }
            @Override
            public void onProgress(int progress, String status) {
            }
            @Override
            public void onError(int code, String message) {
                Log.e("text","登陆环信失败" + message);

            }
        });
    }
}
