/*
 * Runs a live broadcast screen that pushes camera and microphone through a MediaStreamingManager
 * while a chat room's messages, audience count, hearts and admin controls are shown over the
 * preview. onCreate does no room or stream setup until camera and storage read permissions are
 * granted. After that it wires the message view, joins the chat room and prepares the stream. When
 * the stream reaches READY it starts pushing if the app-wide liveState flag is set; otherwise the
 * start button sets that flag and starts pushing. Most view updates made from chat room,
 * send-status and HTTP callbacks are wrapped in runOnUiThread. The streaming manager follows the
 * activity lifecycle, and onDestroy also leaves the room.
 */
package com.peltebex.baomaquan.qiniu;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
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
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.directbradcast.TestAvatarRepository;
import com.peltebex.baomaquan.base.MyBaseApplication;
import com.peltebex.baomaquan.bean.directbroadcast.DirectAdminListBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.ThreadPoolManager;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.LoadingDialog;
import com.peltebex.baomaquan.view.PeriscopeLayout;
import com.peltebex.baomaquan.view.RoomMessagesView;
import com.peltebex.baomaquan.view.RoomUserDetailsDialog;
import com.peltebex.baomaquan.view.RoomUserManagementDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

public class HWCameraStreamingActivity extends AppCompatActivity implements StreamingStateChangedListener, CameraPreviewFrameView.Listener, EMMessageListener, StreamingSessionListener {

    private static final String TAG = "HWCameraStreamingActivi";
    private MediaStreamingManager streamingManager;
    private MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    private CameraStreamingSetting mSetting;
    /**
     * Position in the device's camera list used by Switcher. onCreate sets it to 0, and each
     * switch advances it modulo the camera count.
     */
    private int mCurrentCamFacingIndex;

    @InjectView(R.id.cameraPreview_surfaceView)
    CameraPreviewFrameView mCameraPreviewSurfaceView;
    @InjectView(R.id.cameraPreview_afl)
    AspectFrameLayout mCameraPreviewAfl;
    private ArrayAdapter<String> mStringArrayAdapter;
    private ArrayList<String> mArrayList;
    private EMConversation mConversation;
    private boolean tag;
    @InjectView(R.id.hwcamera_srteaming_start_bt)
    ImageView mHwcameraSrteamingStartBt;
    /**
     * True while the network-loss popup from showPop() is up. IOERROR checks it so repeated errors
     * do not stack popups, and CONNECTING clears it when it dismisses the popup.
     */
    private boolean flag;
    @InjectView(R.id.fragment_me_head_iv)
    SimpleDraweeView fragment_me_head_iv;
    @InjectView(R.id.content)
    RelativeLayout content;
    @InjectView(R.id.comment_image)
    View comment_image;
    @InjectView(R.id.like_image)
    ImageView like_image;
    @InjectView(R.id.bottom_bar)
    RelativeLayout bottomBar;
    @InjectView(R.id.hwcamera_srteaming_chat_tv)
    RoomMessagesView messageView;
    @InjectView(R.id.tv_username)
    TextView tv_username;
    @InjectView(R.id.audience_num)
    TextView audienceNumView;
    @InjectView(R.id.horizontal_recycle_view)
    RecyclerView horizontalRecyclerView;
    @InjectView(R.id.img_bt_close)
    ImageButton img_bt_close;
    @InjectView(R.id.user_manager_image)
    ImageView userManagerView;
    @InjectView(R.id.txt_live_id)
    TextView liveIdView;
    @InjectView(R.id.periscope_layout)
    PeriscopeLayout periscopeLayout;
    /**
     * Names of recent joiners, newest first, capped at MAX_SIZE by onRoomMemberAdded. The
     * background task in showMemberList also clears and refills it.
     */
    private LinkedList<String> memberList = new LinkedList<>();

    private static final int MAX_SIZE = 10;
    protected Handler handler = new Handler();
    /**
     * Audience count shown in audienceNumView. It starts at 1 and is replaced by the view_count
     * extra when that extra is non-empty.
     */
    private int watchNum = 1;
    private ArrayList<DirectAdminListBean.AdminList> adminLists = new ArrayList<>();
    private TextView rate;
    private String mNickname;
    private LoadingDialog mRequestDialog;
    private RotateLayout mRotateLayout;
    private String mChatroom_id;
    private EMMessageListener mMessageListener;
    /**
     * A single Switcher instance is reused so that handler.removeCallbacks can cancel a switch
     * that is still pending.
     */
    private Switcher mSwitcher = new Switcher();
    protected EMChatRoom chatroom;
    protected boolean isMessageListInited;
    @InjectView(R.id.tv_room_title)
    TextView tv_room_title;
    @InjectView(R.id.switch_camera_image)
    ImageView switch_camera_image;


    /**
     * Counts join attempts made by intRoom; retries through conectLogin stop once this reaches 3.
     */
    private int conectCount = 0;
    private EMChatRoomChangeListener chatRoomChangeListener;

    public static final String EXTRA_PRAISE_COUNT = "live_praise_count";
    public static final String CMD_GIFT = "cmd_gift";
    public static final String CMD_PRAISE = "cmd_live_praise";
    public static final String EXTRA_IS_BARRAGE_MSG = "is_barrage_msg";
    /**
     * Shared by both showPop variants. Whichever popup was built last is the one that CONNECTING
     * and the popup buttons dismiss.
     */
    private PopupWindow mPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 锁定屏幕长亮*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_hwcamera_streaming);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));

        }
        // Binding needs the content view set above. After this call every @InjectView field refers
        // to a layout view, and taps on the listed controls reach onClick.
        ButterKnife.inject(this);

        // like_image starts hidden and switch_camera_image visible, whatever the layout sets.
        like_image.setVisibility(View.GONE);
        switch_camera_image.setVisibility(View.VISIBLE);
        // Without both permissions the rest of setup is skipped. openPermission requests them, and
        // onRequestPermissionsResult recreates the activity so this branch runs again.
        if (openPermission()) {
            mArrayList = new ArrayList<>();
            mMessageListener = this;
            mChatroom_id = getIntent().getStringExtra("chatroom_id");
            if (TextUtils.isEmpty(mChatroom_id)) {
                Utils.showToast(this, "直播间不存在");
                finish();
            }
            mNickname = getIntent().getStringExtra("nickname");
            //设置头像
            if (TextUtils.isEmpty(getIntent().getStringExtra("user_photo"))) {
                // With no user_photo extra, the avatar falls back to the USER_PHOTO preference, or
                // to an empty string when that preference is unset too.
                fragment_me_head_iv.setImageURI(Uri.parse(SharedPrefsUtil.getValue(this, "USER_PHOTO", "")));
            } else {
                fragment_me_head_iv.setImageURI(Uri.parse(getIntent().getStringExtra("user_photo")));
            }
            //设置用户昵称
            tv_username.setText(mNickname);
            //设置房间标题
            tv_room_title.setText(getIntent().getStringExtra("title"));
            // When present, view_count must be a decimal string because Integer.parseInt throws
            // otherwise; for example, "37" shows 37.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("view_count"))) {
                watchNum = Integer.parseInt(getIntent().getStringExtra("view_count"));
                audienceNumView.setText(watchNum + "");
            }
            // Order matters here. setSendMessageListener is called on the UI thread, so
            // runOnUiThread runs its body at once. The message view is therefore initialised and
            // isMessageListInited set before intRoom starts the join and before initPushView
            // creates the streaming manager.
            setSendMessageListener();
            intRoom();
            initPushView();
            // initPushView opens camera id Camera.CameraInfo.CAMERA_FACING_BACK, whose value is 0,
            // matching this starting index for Switcher.
            mCurrentCamFacingIndex = 0;
            // liveState is held by the application object, so a screen recreated during a
            // broadcast hides the start button and lets READY resume pushing without a tap.
            if (MyBaseApplication.getInstance().liveState) {
                mHwcameraSrteamingStartBt.setVisibility(View.GONE);
            } else {
                mHwcameraSrteamingStartBt.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Called only from a successful join in intRoom. The listener is kept in
     * chatRoomChangeListener so onDestroy can unregister the same instance.
     */
    protected void addChatRoomChangeListener() {
        chatRoomChangeListener = new EMChatRoomChangeListener() {

            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                // Events for other rooms are ignored. Finishing here also leads to onDestroy,
                // which leaves the room.
                if (roomId.equals(mChatroom_id)) {
                    finish();
                }
            }

            @Override
            public void onMemberJoined(String roomId, final String participant) {
                // onRoomMemberAdded is run through runOnUiThread; it updates memberList and the
                // audience count.
                HWCameraStreamingActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        onRoomMemberAdded(participant);
                    }
                });
            }

            @Override
            public void onMemberExited(String roomId, String roomName, final String participant) {
                HWCameraStreamingActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        onRoomMemberExited(participant);
                    }
                });
            }

            @Override
            public void onRemovedFromChatRoom(String roomId, String roomName,
                                              String participant) {
                if (roomId.equals(mChatroom_id)) {
                    String curUser = EMClient.getInstance().getCurrentUser();
                    // The removed name is compared with the current user. If it is this user, the
                    // room is left and the screen closes; anyone else is handled as a normal exit.
                    if (curUser.equals(participant)) {
                        EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
                        Utils.showToast(HWCameraStreamingActivity.this, "你已被移除出此房间");
                        finish();
                    } else {
                        onRoomMemberExited(participant);
                    }
                }
            }

            @Override
            public void onMuteListAdded(String chatRoomId, final List<String> mutes, final long expireTime) {
                for (String s : mutes) {
                }
            }

            @Override
            public void onMuteListRemoved(String chatRoomId, final List<String> mutes) {
                for (String s : mutes) {
                }
            }


            @Override
            public void onAdminAdded(String chatRoomId, final String admin) {

                // Only a change to the current user's own admin status matters. Being added shows
                // the user management icon, and onAdminRemoved hides it with INVISIBLE, which
                // keeps its layout space.
                if (admin.equals(EMClient.getInstance().getCurrentUser())) {
                    HWCameraStreamingActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            userManagerView.setVisibility(View.VISIBLE);

                        }
                    });
                }
            }

            @Override
            public void onAdminRemoved(String chatRoomId, final String admin) {

                if (admin.equals(EMClient.getInstance().getCurrentUser())) {
                    HWCameraStreamingActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            userManagerView.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onOwnerChanged(String chatRoomId, String newOwner,
                                       String oldOwner) {
            }
        };
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
    }


    /**
     * Skips the name 系统管理员. For any other name it adds 11 to watchNum and puts the name at the
     * front of memberList.
     */
    private synchronized void onRoomMemberAdded(String name) {
        if (!name.equals("系统管理员")) {
            watchNum += 11;
            // Keeps memberList at MAX_SIZE or fewer. With 10 names already present, the oldest
            // name at the tail is dropped before the new one goes in front, so the size stays 10.
            if (memberList.size() >= MAX_SIZE) {
                memberList.removeLast();
            }
            memberList.addFirst(name);
            // The count text is set on the UI thread. When this method is already running there,
            // as it is from the change listener, the runnable executes at once.
            HWCameraStreamingActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    audienceNumView.setText(String.valueOf(watchNum));
                }
            });

        }
    }

    /**
     * Builds an incoming text message in the room with username as sender and event as its text.
     * It is stored locally through saveMessage instead of being sent, then the list is refreshed
     * so it shows as the latest entry.
     */
    private void showMemberChangeEvent(String username, String event) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setTo(mChatroom_id);
        message.setFrom(username);
        EMTextMessageBody textMessageBody = new EMTextMessageBody(event);
        message.addBody(textMessageBody);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().saveMessage(message);
        messageView.refreshSelectLast();
    }

    private boolean checkCameraPermission() {
        String permission = "android.permission.CAMERA";
        int res = this.checkCallingOrSelfPermission(permission);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkReadPermission() {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int res = this.checkCallingOrSelfPermission(permission);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when camera and external storage read are both granted. Otherwise it shows
     * a toast, requests both permissions with request code 1 and returns false, leaving onCreate's
     * setup undone until the result callback recreates the screen.
     */
    private boolean openPermission() {
        if (!checkCameraPermission() || !checkReadPermission()) {
            Toast.makeText(this, "请开启相机和读写存储权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once both are granted, the screen is built again, this time past openPermission.
        if (checkCameraPermission() && checkReadPermission()) {
            recreate();
        }
    }

    /**
     * Configures and prepares the push stream from intent extras: push gives the publish URL, and
     * anyway picks the encoding and screen orientation.
     */
    private void initPushView() {

        mCameraPreviewAfl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        mCameraPreviewSurfaceView.setListener(this);
        String publishurl = getIntent().getStringExtra("push");
        streamingProfile = new StreamingProfile();
        // anyway must be a decimal string. 0 selects landscape encoding and screen, 1 selects
        // portrait, and any other number leaves land_port null and the requested orientation
        // unchanged.
        int anyway = Integer.parseInt(getIntent().getStringExtra("anyway"));
        StreamingProfile.ENCODING_ORIENTATION land_port = null;
        switch (anyway) {
            case 0://横屏
                land_port = StreamingProfile.ENCODING_ORIENTATION.LAND;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 1://竖屏
                land_port = StreamingProfile.ENCODING_ORIENTATION.PORT;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
        }
        // The profile values are passed to the library as they are. The DNS manager built by
        // getMyDnsManager is attached to the profile, and the publish URL is applied in the same
        // chain.
        try {
            streamingProfile.setVideoQuality(22)
                    .setAudioQuality(11)
                    .setEncodingSizeLevel(1)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setDnsManager(getMyDnsManager())
                    .setAdaptiveBitrateEnable(true)
                    .setFpsControllerEnable(true)
                    .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                    .setPublishUrl(publishurl)
                    .setEncodingOrientation(land_port)
                    .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

            mSetting = new CameraStreamingSetting();

            mSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)
                    .setContinuousFocusModeEnabled(false)
                    .setFrontCameraMirror(true)
                    .setFocusMode("auto")
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)//设置预览的尺寸
                    .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);  //设置预览的比例
            // The manager draws into mCameraPreviewSurfaceView inside mCameraPreviewAfl and uses
            // hardware codecs for both video and audio.
            streamingManager = new MediaStreamingManager(this, mCameraPreviewAfl, mCameraPreviewSurfaceView, AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC);

            mMicrophoneStreamingSetting = new MicrophoneStreamingSetting();
            mMicrophoneStreamingSetting.setBluetoothSCOEnabled(false);

            // Listeners are set right after prepare. State changes then arrive in onStateChanged,
            // and session events arrive in the on...Handled methods and onPreviewSizeSelected.
            streamingManager.prepare(mSetting, mMicrophoneStreamingSetting, null, streamingProfile);
            streamingManager.setStreamingStateListener(this);//监听推流状态
            streamingManager.setStreamingSessionListener(this);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private StreamingProfile streamingProfile;

    private void initPushView2() {

    }

    /**
     * Joins the room named by mChatroom_id and counts the attempt. On success it stores the room,
     * registers the change listener and loads the admin list. On failure it logs out and logs in
     * again through conectLogin, whose success calls intRoom again.
     */
    private void intRoom() {
        conectCount++;
        EMClient.getInstance().chatroomManager().joinChatRoom(mChatroom_id, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                Log.e("text", emChatRoom + "加入聊天室成功");
                chatroom = emChatRoom;
                addChatRoomChangeListener();
                getAdminList();
            }

            @Override
            public void onError(int i, String s) {
                Log.e("text", s + i + "加入聊天室失败");
                // Retry bound, traced: the first join sets conectCount to 1 and a failure retries;
                // the second sets it to 2 and a failure retries; the third sets it to 3 and a
                // failure stops. That makes at most three joins per screen instance.
                if (conectCount < 3) {
                    EMClient.getInstance().logout(true);
                    conectLogin();
                }

            }

        });
    }

    /**
     * Reacts to the library's state updates. Only READY, CONNECTING and IOERROR do anything; every
     * other state breaks out with no effect.
     */
    @Override
    public void onStateChanged(StreamingState streamingState, Object o) {
        switch (streamingState) {
            case PREPARING:
                break;
            // READY starts pushing only when liveState is already true; otherwise pushing waits
            // for the start button in onClick. Here startStreaming runs on a newly started thread.
            case READY:
                if (MyBaseApplication.getInstance().liveState) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 一切准备工作完毕后，开始推流
                            if (streamingManager != null) {
                                streamingManager.startStreaming();
                            }
                        }
                    }).start();
                }
                break;
            // A new connection attempt closes the network-loss popup and clears flag, so the next
            // IOERROR can show the popup again.
            case CONNECTING:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPop != null) {
                            flag = false;
                            mPop.dismiss();
                        }
                    }
                });
                break;
            case STREAMING:
                break;
            case SHUTDOWN:
                break;
            // On an I/O error, the popup is shown once until CONNECTING clears flag, and
            // startStreaming is called again straight away on the UI thread.
            case IOERROR:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!flag) {
                            showPop();
                        }
                        streamingManager.startStreaming();
                    }
                });
                break;
            case OPEN_CAMERA_FAIL:
                break;
            case AUDIO_RECORDING_FAIL:
                break;
            case INVALID_STREAMING_URL:
                break;
            case UNAUTHORIZED_STREAMING_URL:
                break;
            case CAMERA_SWITCHED:
                break;
        }
    }

    /**
     * setCancelable(false) keeps back presses from closing this dialog; dissmissDialog closes it.
     */
    public void showLoadingDialog() {
        mRequestDialog = new LoadingDialog(this);
        mRequestDialog.setCancelable(false);
        mRequestDialog.setMessage("直播网络异常请稍候.....");
        mRequestDialog.show();
    }

    public void dissmissDialog() {
        if (mRequestDialog != null) {
            mRequestDialog.dismiss();
        }
    }


    /**
     * Builds the network-loss popup from voice_pop. It sets flag, stores the status text view in
     * the rate field, and hides the extra text, both buttons and both divider lines. A translucent
     * black background fills the window.
     */
    private void showPop() {
        flag = true;
        View view = View.inflate(this, R.layout.voice_pop, null);
        mPop = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        TextView WillPay = (TextView) view.findViewById(R.id.Voice_pop_WillPay);
        rate = (TextView) view.findViewById(R.id.Voice_pop_rate);
        WillPay.setVisibility(View.GONE);
        rate.setText("网络已断开,请返回重新开始直播...");
        View backGround = view.findViewById(R.id.pop_card_backgroud);
        backGround.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // setAlpha works on a 0 to 255 scale, so 80 leaves the black at about a third of full
        // opacity.
        backGround.getBackground().setAlpha(80);
        TextView popYes = (TextView) view.findViewById(R.id.Voice_pop_Yes);
        TextView popNo = (TextView) view.findViewById(R.id.Voice_pop_No);
        View line = view.findViewById(R.id.view_voice_pop);
        View line2 = view.findViewById(R.id.Voice_pop_line);
        line.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        popNo.setVisibility(View.GONE);
        // With both buttons hidden, their listeners cannot be reached by a tap. onStateChanged
        // dismisses this popup when it sees CONNECTING.
        popYes.setVisibility(View.GONE);
        popNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        popYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        mPop.setOutsideTouchable(true);
        mPop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 发送消息
     *
     * @param content message content
     */
    private void sendMessage(String content) {
        // Null or empty content is dropped. The sender's nickname and photo travel as the
        // USER_NICKNAME and USER_PHOTO attributes, the same keys that onItemClickListener reads
        // back from tapped messages.
        if (!TextUtils.isEmpty(content)) {
            EMMessage message = EMMessage.createTxtSendMessage(content, mChatroom_id);
            Log.e("聊天室的类型-----", mChatroom_id);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            message.setAttribute("USER_NICKNAME", mNickname);//发送昵称到环信服务器
            message.setAttribute("USER_PHOTO", SharedPrefsUtil.getValue(this, "USER_PHOTO", ""));
            EMClient.getInstance().chatManager().sendMessage(message);
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.i("text", "send message on success");
                    // After a confirmed send, the bottom bar returns, the keyboard closes and the
                    // list jumps to the newest message. The input view is hidden 200 ms later, the
                    // same steps onHiderBottomBar takes.
                    HWCameraStreamingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bottomBar.setVisibility(View.VISIBLE);
                            closeKeyboard();
                            messageView.refreshSelectLast();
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
                public void onError(int code, String error) {
                    Log.i("text", "send message on error " + code + " - " + error);
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    /**
     * Builds a DNS manager from three resolvers in this array order: DnspodFree, the system's
     * default resolver, and a resolver bound to a fixed address.
     */
    private static DnsManager getMyDnsManager() {
        IResolver r0 = new DnspodFree();
        IResolver r1 = AndroidDnsServer.defaultResolver();
        IResolver r2 = null;
        try {
            // getByName with a literal address parses it without a lookup. If an IOException is
            // thrown anyway, r2 stays null and that null goes into the array as it is.
            r2 = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{r0, r1, r2});
    }

    /**
     * A tap installs the focus indicator on first use, then hands the tap position, truncated to
     * whole pixels, to the manager.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.i(TAG, "onSingleTapUp X:" + e.getX() + ",Y:" + e.getY());
        setFocusAreaIndicator();
        streamingManager.doSingleTapUp((int) e.getX(), (int) e.getY());
        return true;
    }

    protected void setFocusAreaIndicator() {
        // The indicator is looked up once. Later taps reuse mRotateLayout, so
        // setFocusAreaIndicator reaches the manager a single time.
        if (mRotateLayout == null) {
            mRotateLayout = (RotateLayout) findViewById(R.id.focus_indicator_rotate_layout);
            streamingManager.setFocusAreaIndicator(mRotateLayout, mRotateLayout.findViewById(R.id.focus_indicator));
        }
    }

    @Override
    public boolean onZoomValueChanged(float factor) {
        return false;
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        return false;
    }

    /**
     * A restart request shows a toast and calls startStreaming on the UI thread.
     */
    @Override
    public boolean onRestartStreamingHandled(final int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HWCameraStreamingActivity.this, "网络异常，正在重新链接直播。", Toast.LENGTH_SHORT).show();
                streamingManager.startStreaming();
            }
        });
        return false;
    }


    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        return null;
    }

    /**
     * One handler for the tappable controls, dispatched on view id.
     */
    @OnClick({R.id.hwcamera_srteaming_start_bt,
            R.id.comment_image, R.id.like_image, R.id.user_manager_image, R.id.switch_camera_image, R.id.img_bt_close})
    public void onClick(View view) {
        switch (view.getId()) {
            // A manual start also sets liveState, so after a recreate, READY resumes pushing by
            // itself and onCreate keeps this button hidden.
            case R.id.hwcamera_srteaming_start_bt:
                streamingManager.startStreaming();
                MyBaseApplication.getInstance().liveState = true;
                mHwcameraSrteamingStartBt.setVisibility(View.GONE);
                break;
            case R.id.comment_image:
                showInputView();
                break;
            case R.id.user_manager_image:
                RoomUserManagementDialog managementDialog = new RoomUserManagementDialog(mChatroom_id, true);
                managementDialog.show(getSupportFragmentManager(), "RoomUserManagementDialog");
                break;
            case R.id.switch_camera_image:
                // Debounce: each tap cancels a pending switch and schedules a new one 100 ms
                // later, so taps closer together than that produce one switch.
                handler.removeCallbacks(mSwitcher);
                handler.postDelayed(mSwitcher, 100);
                break;
            // Closing asks for confirmation first. Confirming sets result 101 and finishes, while
            // onBackPressed finishes with 0xff (255), so the two ways out return different result
            // codes.
            case R.id.img_bt_close:
                showPop("是否确认退出", "取消", "确定");
                break;
        }
    }

    /**
     * Confirmation popup in the same voice_pop layout: text1 is the question, text2 labels the
     * dismiss button and text3 the confirm button. The local rate variable shadows the field, so
     * the field used by TimeCount is not changed here.
     */
    private void showPop(String text1, String text2, String text3) {
        View view = View.inflate(this, R.layout.voice_pop, null);
        mPop = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        TextView WillPay = (TextView) view.findViewById(R.id.Voice_pop_WillPay);
        TextView rate = (TextView) view.findViewById(R.id.Voice_pop_rate);
        WillPay.setText(text1);
        View backGround = view.findViewById(R.id.pop_card_backgroud);
        backGround.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        backGround.getBackground().setAlpha(80);
        TextView popYes = (TextView) view.findViewById(R.id.Voice_pop_Yes);
        TextView popNo = (TextView) view.findViewById(R.id.Voice_pop_No);
        popNo.setText(text2);
        popYes.setText(text3);
        popNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        popYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                setResult(101);
                finish();
            }
        });
        mPop.setOutsideTouchable(true);
        mPop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Prefers a third camera, then the front camera, and falls back to the back camera, checking
     * each with hasCameraFacing.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(0xff);
        super.onBackPressed();
    }

    /**
     * Swaps the bottom bar for the message input. The bar goes INVISIBLE, focus moves to the
     * input, and 200 ms later the soft keyboard is forced open through the application context's
     * input service.
     */
    private void showInputView() {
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

    // -----------------环信-----------------

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Refreshes the list once for each message that belongs to this room; other conversations
        // are ignored.
        for (EMMessage message : messages) {

            // Room and group messages carry the room id in getTo, and direct messages carry the
            // peer in getFrom. For example, a room message addressed to mChatroom_id refreshes the
            // list, while a direct message does not unless its sender id equals the room id.
            String username = null;
            // 群组消息
            if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                username = message.getTo();
            } else {
                // 单聊消息
                username = message.getFrom();
            }

            // 如果是当前会话的消息，刷新聊天页面
            if (username.equals(mChatroom_id)) {
                messageView.refreshSelectLast();
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        // Only the last command in the batch is read. A praise command shows as many hearts as its
        // live_praise_count attribute, defaulting to 1; a gift command matches but does nothing.
        EMMessage message = messages.get(messages.size() - 1);
        if (CMD_GIFT.equals(((EMCmdMessageBody) message.getBody()).action())) {
        } else if (CMD_PRAISE.equals(((EMCmdMessageBody) message.getBody()).action())) {
            int count = message.getIntAttribute(EXTRA_PRAISE_COUNT, 1);
            showPraise(count);
        }
    }

    protected void showPraise(int count) {
        final int finalCount = count;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < finalCount; i++) {
                    // isFinishing is checked for each heart, so a closing screen stops adding
                    // hearts partway through the loop.
                    if (!isFinishing()) {
                        periscopeLayout.addHeart();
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

    /**
     * The refresh is skipped until setSendMessageListener has initialised the message view.
     */
    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        if (isMessageListInited) {
            messageView.refresh();
        }
    }

    /**
     * Initialises the message view for the chatroom_id extra and routes its events. Sends go to
     * sendMessage, item taps open user details, and hiding the input restores the bottom bar.
     */
    private void setSendMessageListener() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageView.init(getIntent().getStringExtra("chatroom_id"));
                messageView.setMessageViewListener(new RoomMessagesView.MessageViewListener() {
                    @Override
                    public void onMessageSend(String content) {
                        sendMessage(content);
                    }


                    @Override
                    public void onItemClickListener(EMMessage message) {
                        String clickUsername = null;
                        String photoUrl = null;
                        String otherUid = message.getFrom();
                        // Taps on messages sent by the user stored under user_uid are ignored. For
                        // other senders, the nickname and photo come from the attributes set in
                        // sendMessage. If an attribute read throws, the exception is logged, that
                        // value stays null and the dialog still opens.
                        if (!message.getFrom().equals(SharedPrefsUtil.getValue(HWCameraStreamingActivity.this, "user_uid", ""))) {
                            try {
                                clickUsername = message.getStringAttribute("USER_NICKNAME");
                                photoUrl = message.getStringAttribute("USER_PHOTO");
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }

                            showUserDetailsDialog(clickUsername, photoUrl, otherUid);
                        }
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
                // From here on onMessageChanged refreshes the list. showMemberList then sets up
                // the avatar row.
                isMessageListInited = true;
                showMemberList();
            }
        });

    }

    private void closeKeyboard() {
        //对keyboard的处理
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the window token of the message view's edit field.
        imm.hideSoftInputFromWindow(messageView.editview.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Teardown order: unregister the room listener if a join succeeded, leave the room, then
     * destroy the streaming manager if initPushView created one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatRoomChangeListener != null) {
            EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(chatRoomChangeListener);
        }
        EMClient.getInstance().chatroomManager().leaveChatRoom(mChatroom_id);
        if (streamingManager != null) {
            streamingManager.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (streamingManager != null) {
            streamingManager.resume();
        }
        // The message listener is added on each resume and removed in onStop, so it stays
        // registered from resume until stop.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (streamingManager != null) {
            streamingManager.pause();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        //记得不用的时候需移除监听器
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
    }


    /**
     * Runs on the handler after the debounce in onClick and moves to the next camera in device
     * order.
     */
    private class Switcher implements Runnable {
        @Override
        public void run() {
            // Wraps around the camera count. With 2 cameras the index goes 1, 0, 1 on successive
            // switches; with 3 cameras it goes 1, 2, 0.
            mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            // The index is matched against the enum ordinals of BACK and FRONT; any other index
            // selects CAMERA_FACING_3RD.
            if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
                // The front camera's preview is mirrored 1000 ms after the switch is requested.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        streamingManager.setPreviewMirror(true);
                    }
                }, 1000);
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }
            streamingManager.switchCamera(facingId);

        }
    }

    /**
     * 执行异步操作
     */
    protected <T> void executeTask(ThreadPoolManager.Task<T> task) {
        ThreadPoolManager.getInstance().executeTask(task);
    }

    /**
     * Stacks the avatar row from the end when there are 4 or fewer admins and from the start when
     * there are more. For example, 3 admins gives setStackFromEnd(true) and 5 gives false. Needs
     * layoutManager and the adapter from showMemberList to exist first.
     */
    private void notifyDataSetChanged() {
        if (adminLists != null && adminLists.size() > 4) {
            layoutManager.setStackFromEnd(false);
        } else {
            layoutManager.setStackFromEnd(true);//list底部对齐
        }
        horizontalRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private LinearLayoutManager layoutManager;

    /**
     * Sets up the horizontal avatar row on the UI thread, then refreshes the room from the server
     * on the thread pool.
     */
    private void showMemberList() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerView.setLayoutManager(layoutManager);
        horizontalRecyclerView.setAdapter(new AvatarAdapter(this));
        executeTask(new ThreadPoolManager.Task<Void>() {
            @Override
            public Void onRequest() throws HyphenateException {
                try {
                    // The fetch asks for members as well, and the result replaces the room object
                    // stored by intRoom.
                    chatroom = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(mChatroom_id, true);
                    memberList.clear();
                    List<String> tempMember = new ArrayList<>();
                    // Admins are listed before members. remove(Object) drops the first entry equal
                    // to the owner, so the owner is left out.
                    tempMember.addAll(chatroom.getAdminList());
                    tempMember.addAll(chatroom.getMemberList());
                    if (tempMember.contains(chatroom.getOwner())) {
                        tempMember.remove(chatroom.getOwner());
                    }
                    if (tempMember.size() > 10) {
                        for (int i = 0; i < 10; i++) {
                            memberList.add(i, tempMember.get(i));
                        }
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onError(HyphenateException exception) {

            }
        });

    }

    /**
     * Kick and blacklist actions from the dialog are both handled as a member exit through
     * onRoomMemberExited.
     */
    private void showUserDetailsDialog(String username, String mPhotoUrl, String otherUid) {
        RoomUserDetailsDialog dialog = RoomUserDetailsDialog.newInstance(username, mChatroom_id, mPhotoUrl, otherUid);
        dialog.setContext(this, null);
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

    private synchronized void onRoomMemberExited(String name) {
    }

    /**
     * Holds one row's avatar image; the constructor binds it through ButterKnife.
     */
    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.avatar)
        ImageView Avatar;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Always reports 5 rows, and each bound row shows the image resource returned by
     * TestAvatarRepository.getAvatar().
     */
    private class AvatarAdapter extends RecyclerView.Adapter<AvatarViewHolder> {
        Context context;
        TestAvatarRepository avatarRepository;

        public AvatarAdapter(Context context) {
            this.context = context;
            avatarRepository = new TestAvatarRepository();
        }

        @Override
        public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AvatarViewHolder(LayoutInflater.from(context).inflate(R.layout.avatar_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(AvatarViewHolder holder, int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.Avatar.setImageResource(avatarRepository.getAvatar());
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }

    /**
     * Posts the room id, a from value of 2, the stored token and a version value to the
     * administrators endpoint; request errors are ignored.
     */
    public void getAdminList() {
        OkHttpUtils.post()
                .url("https://api.example/app/QiniuDirectSeeding/Administrators")
                .addParams("chatroom_id", mChatroom_id)
                .addParams("from", "2")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        HWCameraStreamingActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Parsed on the UI thread. Status 200 takes the data list as
                                // adminLists, -100087 resets it to an empty list, and any other
                                // status shows the server's message and keeps the previous list.
                                DirectAdminListBean directAdminListBean = new Gson().fromJson(response, DirectAdminListBean.class);
                                if (directAdminListBean.getStatus() == 200) {
                                    adminLists = directAdminListBean.getData();
                                } else if (directAdminListBean.getStatus() == -100087) {
                                    adminLists = new ArrayList<>();
                                } else {
                                    Utils.showToast(HWCameraStreamingActivity.this, directAdminListBean.getMessage());
                                }
                            }
                        });

                    }
                });

    }

    /**
     * Logs in again with the stored user_uid and login_hanxin_hash preferences. A failed login is
     * only logged, which ends the join retries started in intRoom.
     */
    private void conectLogin() {
        EMClient.getInstance().login(SharedPrefsUtil.getValue(this, "user_uid", ""), SharedPrefsUtil.getValue(this, "login_hanxin_hash", ""), new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // After a successful login, groups and conversations are loaded before the room
                // join is tried again.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e("text", "登陆环信成功");
                intRoom();


            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.e("text", "登陆环信失败" + message);
            }
        });
    }

    /**
     * Countdown that shows the remaining whole seconds in the network-loss popup's text and closes
     * the screen when it ends. rate must already be set by showPop() before the first tick.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            rate.setClickable(false);
            // Integer division truncates, so 4500 ms remaining shows 4.
            rate.setText("直播异常" + millisUntilFinished / 1000 + "秒中后关闭页面....");

        }
    }
}
