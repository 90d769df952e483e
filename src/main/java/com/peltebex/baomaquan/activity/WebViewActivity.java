/*
 * Shows a post detail page or a live-broadcast page in a WebView, chosen by the integer "tag"
 * extra (1 or 2), and links the page to native screens through a JavaScript object registered as
 * "user". Network calls for favorite status, favorite toggling, reporting, deleting, live payment
 * and balance lookup post form parameters with the stored token. Each response is handed to
 * mHandler with its own what code (1 through 6), so JSON parsing and view updates happen in
 * handleMessage. onResume builds the layout and loads the page, while onCreate only reads the
 * extras used for sharing. Favorite state is spread over tag, tag2 and mCollectionStateBean, which
 * setOnclik and handleMessage update together.
 */
package com.peltebex.baomaquan.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.directbradcast.PlayingRoomActivity;
import com.peltebex.baomaquan.activity.me.MePayActivity;
import com.peltebex.baomaquan.bean.DeleteInvitationBean;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.directbroadcast.CollectionStateBean;
import com.peltebex.baomaquan.bean.directbroadcast.LivePayStatusBean;
import com.peltebex.baomaquan.bean.me.UserBmbBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.UMShareUtils;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.GetMoneyPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WebViewActivity extends AppCompatActivity {

    @InjectView(R.id.include_main_back_iv)
    ImageButton mBack;
    @InjectView(R.id.include_main_text_tv)
    TextView mMain;
    @InjectView(R.id.include_letter_iv)
    ImageButton mShare;
    @InjectView(R.id.webView)
    WebView webview;
    @InjectView(R.id.include_save_rb)
    ImageButton mIncludeSaveRb;
    @InjectView(R.id.tv_null)
    TextView tv_null;
    @InjectView(R.id.wpos_layout)
    View wpos_layout;

    /**
     * Page mode from the "tag" extra: 1 loads a post detail and 2 a live broadcast. Any other
     * value sets no title and loads no URL.
     */
    private int mTag;
    /**
     * The link that is shared and reported. It is built in onResume and differs from the URL
     * actually loaded into the WebView.
     */
    private String mUri;
    private Bundle mBundle;
    private String mWeibo_id;
    private PopupWindow mPW;
    private Button delete;
    /**
     * The same instance registered with the WebView as "user", so its getters return what the page
     * last set.
     */
    private User mUser;
    private String mSowing_id;
    private String mForum_id;
    /**
     * Click-side favorite toggle, reset by setOnclik. The request error callbacks flip it back, so
     * a failed request leaves the next click sending the same request again.
     */
    private boolean tag;
    /**
     * Display-side toggle that handleMessage case 1 flips on each successful change, to alternate
     * the icon relative to the status first reported.
     */
    private boolean tag2 = false;
    /**
     * The last collection-status response. Case 1 of the handler reads its data again, so a what-2
     * message must have set it before any favorite change is handled.
     */
    private CollectionStateBean mCollectionStateBean;
    private PopupWindow mPop;
    /**
     * These broadcast fields, through mprice, are filled from the page by getBroadcastId. They are
     * later read by the payment request, the balance popup and the intent that opens the playing
     * room.
     */
    private String mcharge;
    private String mid;
    private String mtitle;
    private String mnickname;
    private String mview_count;
    private String mavatar128;
    private String mprice;
    private String sowing_id;
    /**
     * Author uid from the intent. It is compared with the logged-in uid to decide whether the
     * delete button shows.
     */
    private String mUid;
    /**
     * Sharing metadata read from the launching intent in onCreate and passed unchanged to every
     * share call.
     */
    private String title = "";
    private String description = "";
    private String picurl;

    /**
     * No view is touched here: the layout is inflated and injected in onResume, so the injected
     * fields are still null at this point.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen from dimming while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window.setStatusBarColor only exists from Lollipop on; older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 由窗口绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.xuanzhong));
        }
        mUid = getIntent().getStringExtra("uid");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        picurl = getIntent().getStringExtra("picurl");
    }

    /**
     * Asks the server whether the current broadcast is favorited. The reply comes back as a what-2
     * message, which sets the icon and installs the favorite click handler.
     */
    private void getData() {
        String uid = SharedPrefsUtil.getValue(WebViewActivity.this, "user_uid", "");
        String token = SharedPrefsUtil.getValue(WebViewActivity.this, "token", "");
        // Kept in a field because getFavor and getUnfavor send the same sowing_id.
        mSowing_id = getIntent().getStringExtra("sowing_id");
        OkHttpUtils.post()
                .url("https://api.host.example/app/DirectSeeding/collectionStatus")
                .addParams("uid", uid)
                .addParams("sowing_id", mSowing_id)
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Passes the raw JSON on to handleMessage case 2; errors are dropped, so
                        // the favorite button then gets no listener.
                        Message message = new Message();
                        message.what = 2;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * anInt is the status from the what-2 reply. With 0, the first click calls getFavor; with 1,
     * it calls getUnfavor; each later click alternates. Any other value makes clicks do nothing.
     */
    private void setOnclik(final int anInt) {
        // Both toggles restart at false so the alternation starts from the status just reported.
        tag = false;
        tag2 = false;
        mIncludeSaveRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked on every click. Without login the user is sent to LoginActivity and no
                // request is made.
                Boolean mLogin = SharedPrefsUtil.getValue(WebViewActivity.this, "login_state", false);
                if (mLogin) {
                    // Example with anInt 1: the first click sets tag true and unfavorites; the
                    // second sets it false and favorites again.
                    switch (anInt) {
                        case 0:
                            if (tag) {
                                tag = false;
                                getUnfavor();
                            } else {
                                tag = true;
                                getFavor();
                            }
                            break;
                        case 1:
                            if (tag) {
                                tag = false;
                                getFavor();
                            } else {
                                tag = true;
                                getUnfavor();
                            }
                            break;
                    }
                } else {
                    startActivity(new Intent(WebViewActivity.this, LoginActivity.class));
                }
            }
        });
    }

    /**
     * Sends the same parameters as getData to the unfavorite endpoint. Like getFavor, it reports
     * through what 1, so the handler cannot tell which endpoint answered and relies on tag2
     * alternating.
     */
    private void getUnfavor() {
        String uid = SharedPrefsUtil.getValue(WebViewActivity.this, "user_uid", "");
        String token = SharedPrefsUtil.getValue(WebViewActivity.this, "token", "");
        OkHttpUtils.post()
                .url("https://api.host.example/app/DirectSeeding/unliveCollection")
                .addParams("uid", uid)
                .addParams("sowing_id", mSowing_id)
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the flip the click made, so tag matches the server state again.
                        tag = !tag;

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
     * Counterpart of getUnfavor for the favorite endpoint, with the same error handling and the
     * same what code.
     */
    private void getFavor() {
        String uid = SharedPrefsUtil.getValue(WebViewActivity.this, "user_uid", "");
        String token = SharedPrefsUtil.getValue(WebViewActivity.this, "token", "");
        OkHttpUtils.post()
                .url("https://api.host.example/app/DirectSeeding/liveCollection")
                .addParams("uid", uid)
                .addParams("sowing_id", mSowing_id)
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tag = !tag;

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
     * All view setup happens here, so each return to the activity re-inflates the layout,
     * re-injects the views and reloads the page and, in mode 2, the favorite status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTag = getIntent().getIntExtra("tag", 0);
        setContentView(R.layout.activity_web_view);
        ButterKnife.inject(this);
        // With no active network only the empty-state text is shown, but the page is still
        // requested below.
        if (checkNetWork()) {
            tv_null.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
        } else {
            tv_null.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        }
        mBack.setImageResource(R.mipmap.back);
        // Only mode 2 shows the favorite button and fetches its status. In mode 1 the button keeps
        // its layout visibility.
        switch (mTag) {
            case 1:
                mMain.setText("帖子详情");
                break;
            case 2:
                mMain.setText("直播");
                mIncludeSaveRb.setVisibility(View.VISIBLE);
                mForum_id = getIntent().getStringExtra("forum_id");
                getData();
                break;
        }
        // In mode 2 this button shares directly; in other modes it opens the menu popup (see
        // onClick).
        if (mTag == 2) {
            mShare.setImageResource(R.mipmap.share);
        } else {
            mShare.setImageResource(R.mipmap.menu);
        }

        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on for the page to call the "user" bridge object registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // Decides which links stay inside this WebView (see webViewClient).
        webview.setWebViewClient(new webViewClient());
        // Clearing the cache makes each resume fetch the page again instead of reusing a cached
        // copy.
        webview.clearCache(true);
        String token = SharedPrefsUtil.getValue(WebViewActivity.this, "token", "");
        String uid = SharedPrefsUtil.getValue(WebViewActivity.this, "user_uid", "");
        // Page scripts reach the @JavascriptInterface methods of this User instance under the name
        // "user".
        webview.addJavascriptInterface(mUser = new User(), "user");
        webview.setWebChromeClient(new MyWebChromClient());
        webview.requestFocusFromTouch();
        switch (mTag) {
            case 1:
                // The loaded URL carries the login token, while mUri, the link that is shared or
                // reported, uses http and has no token.
                mWeibo_id = getIntent().getStringExtra("id");
                mUri = "http://api.host.example/app/FriendsHtml/detailsUpdate/weibo_id/" + mWeibo_id + "/type/1";
                webview.loadUrl("https://api.host.example/app/FriendsHtml/detailsUpdate/weibo_id/" + mWeibo_id + "/token/" + token);
                break;
            case 2:
                sowing_id = getIntent().getStringExtra("sowing_id");
                String class_id;
                class_id = getIntent().getStringExtra("class_id");
                // mUri is the loaded URL plus a "/type/1" suffix, and it includes the token, the
                // stored xg_token value and the uid read above.
                mUri = "https://api.host.example/app/FriendsHtml/liveDetails/sowing_id/" + sowing_id + "/forum_id/" + class_id + "/token/" + SharedPrefsUtil.getValue(WebViewActivity.this, "token", "") + "/device_number/" + SharedPrefsUtil.getValue(WebViewActivity.this, "xg_token", "") + "/uid/" + uid + "/type/1";
                String uri = "https://api.host.example/app/FriendsHtml/liveDetails/sowing_id/" + sowing_id + "/forum_id/" + class_id + "/token/" + SharedPrefsUtil.getValue(WebViewActivity.this, "token", "") + "/device_number/" + SharedPrefsUtil.getValue(WebViewActivity.this, "xg_token", "") + "/uid/" + uid;
                webview.loadUrl(uri);
                break;
        }
    }

    @OnClick({R.id.include_main_back_iv, R.id.include_letter_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_main_back_iv:
                finish();
                break;
            case R.id.include_letter_iv:
                if (mTag == 2) {
                    UMShareUtils.share(this, mUri, title + "-宝妈圈APP", description, picurl, mWeibo_id, wpos_layout);
                } else {
                    showPopWindow(mShare);
                }
                break;
        }
    }

    /**
     * Builds a 300-pixel-wide dropdown under parent with delete, report and share buttons. A new
     * PopupWindow is made on each call and stored in mPW so hidePopWindow can dismiss it.
     */
    public void showPopWindow(View parent) {
        /** 对popupWindow进行设置，点击popwindow外部关闭，显示位置等 */
        View view = View.inflate(this, R.layout.webview_pop_listview,
                null);

        delete = (Button) view.findViewById(R.id.pop_delete);
        Button report = (Button) view.findViewById(R.id.pop_report);
        Button share = (Button) view.findViewById(R.id.pop_share);

        String mUserId = SharedPrefsUtil.getValue(this, "user_uid", "");
        // Delete is made visible only when the logged-in uid equals the author uid. Report is
        // changed only for other users: it is hidden in mode 2 and shown otherwise. In every other
        // case each button keeps its layout visibility.
        if (mUid != null && mUid.equals(mUserId)) {
            delete.setVisibility(View.VISIBLE);
        } else {
            if (mTag == 2) {
                report.setVisibility(View.GONE);
            } else {
                report.setVisibility(View.VISIBLE);
            }
        }

        /** 按钮背景半透明 */
        delete.getBackground().setAlpha(150);
        report.getBackground().setAlpha(150);
        share.getBackground().setAlpha(150);

        /** 宽300像素，高自适应 **/
        mPW = new PopupWindow(view, 300,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        /** 设置点击屏幕区域（除popupwindow所在区域，参数中设定的尺寸）消失**/
        mPW.setOutsideTouchable(true);
        // 透明背景
        mPW.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        // 可获得焦点
        mPW.setFocusable(true);

        // 获取屏幕宽度
        WindowManager manager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // 显示框水平居中 ((屏幕宽度 /2) -(显示框宽度/2))+指定偏移距离
        int xpos = manager.getDefaultDisplay().getWidth() / 2
                - mPW.getWidth() / 2 +0;

        mPW.showAsDropDown(parent, xpos, 0);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The popup closes at once; the server's answer arrives later as a what-3 message.
                deleteOneselfInvitation();
                hidePopWindow();
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用户举报消息
                reportInvitation();
                hidePopWindow();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟分享
                UMShareUtils.share(WebViewActivity.this, mUri, title + "-宝妈圈APP", description, picurl, mWeibo_id, wpos_layout);
                hidePopWindow();
            }
        });
    }

    /**
     * Reports the post with mUri as the param and an empty reason and content. The reply is
     * handled as what 4, which shows the server message but never closes the page.
     */
    private void reportInvitation() {
        SharedPrefsUtil.getValue(this, "user_uid", "");
        String token = SharedPrefsUtil.getValue(this, "token", "");
        OkHttpUtils.post()
                .url("https://api.host.example/app/friends/addReport")
                .addParams("param", mUri)
                .addParams("reason", "")
                .addParams("content", "")
                .addParams("type", "1")
                .addParams("weibo_id", mWeibo_id)
                .addParams("token", token)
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

    private void deleteOneselfInvitation() {
        // 删除我自己发布的帖子
        String mUserId = SharedPrefsUtil.getValue(this, "user_uid", "");
        String token = SharedPrefsUtil.getValue(this, "token", "");
        // The author check is repeated here, so only the user's own post is sent for deletion;
        // anyone else gets a toast.
        if (mUid.equals(mUserId)) {
            OkHttpUtils.post()
                    .url("https://api.host.example/app/MyCenter/postDelete")
                    .addParams("uid", mUserId)
                    .addParams("weibo_id", mWeibo_id)
                    .addParams("token", token)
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
                            // What code 3 makes the handler set result code 255 and finish when
                            // the status is 200.
                            message.what = 3;
                            message.obj = response;
                            mHandler.sendMessage(message);
                        }
                    });
		} else {
            Toast.makeText(this, "亲,只可以删除自己发布的帖子哦", Toast.LENGTH_SHORT).show();
		}
    }

    /**
     * Needs showPopWindow to have run first, because mPW is only assigned there.
     */
    public void hidePopWindow() {
        /** popwindow消失 */
        mPW.dismiss();
    }

    /**
     * Every network reply arrives here as a JSON string, keyed by what: 1 favorite change, 2
     * favorite status, 3 delete, 4 report, 5 live payment, 6 balance.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 1:
                    PraiseStateBean praiseStateBean = gson.fromJson(json, PraiseStateBean.class);
                    if (praiseStateBean.getStatus() == 200) {
                        // The new icon depends on the original status in mCollectionStateBean and
                        // on tag2. Example with original 0: the first success shows the filled
                        // icon and sets tag2, and the next success shows the outline icon again.
                        int parseInt = Integer.parseInt(mCollectionStateBean.getData());
                        switch (parseInt) {
                            case 0:
                                if (tag2) {
                                    tag2 = false;
                                    mIncludeSaveRb.setImageResource(R.mipmap.favor_light);
                                } else {
                                    tag2 = true;
                                    mIncludeSaveRb.setImageResource(R.mipmap.favor_fill_light);
                                }
                                break;
                            case 1:
                                if (tag2) {
                                    tag2 = false;
                                    mIncludeSaveRb.setImageResource(R.mipmap.favor_fill_light);
                                } else {
                                    tag2 = true;
                                    mIncludeSaveRb.setImageResource(R.mipmap.favor_light);
                                }
                                break;
                        }
                        // The server message is shown only on status 200. Other statuses change
                        // nothing.
                        Utils.showToast(WebViewActivity.this, praiseStateBean.getMessage());
                    }
                    break;
                case 2:
                    mCollectionStateBean = gson.fromJson(json, CollectionStateBean.class);
                    if (mCollectionStateBean.getStatus() == 200) {
                        int anInt = Integer.parseInt(mCollectionStateBean.getData());
                        switch (anInt) {
                            case 0:
                                mIncludeSaveRb.setImageResource(R.mipmap.favor_light);
                                break;
                            case 1:
                                mIncludeSaveRb.setImageResource(R.mipmap.favor_fill_light);
                                break;
                        }
                        setOnclik(anInt);
                    } else if (mCollectionStateBean.getStatus() == -1) {
                        SharedPrefsUtil.setClean(WebViewActivity.this);
                        setOnclik(0);
                    } else {
                        Utils.showToast(WebViewActivity.this, mCollectionStateBean.getMessage());
                    }
                    break;
                // Delete and report replies share one bean. Only a successful delete closes the
                // page, and the server message is shown in both cases, even after finish.
                case 3:
                case 4:
                    DeleteInvitationBean mDeleteBean = gson.fromJson(json, DeleteInvitationBean.class);

                    if (mDeleteBean != null && mDeleteBean.getStatus() == 200) {
                        if (msg.what == 3) {
                            // The caller receives result code 255 when the post was removed.
                            setResult(255);
                            finish();
                        }
                    }
                    Utils.showToast(WebViewActivity.this, mDeleteBean.getMessage());
                    break;
                case 5:
                    LivePayStatusBean livePayStatusBean = gson.fromJson(json, LivePayStatusBean.class);
                    switch (livePayStatusBean.getStatus()) {
                        // On success, opens PlayingRoomActivity with the stream address as "pull",
                        // mode 3 and the details stored by getBroadcastId. The return leaves
                        // handleMessage directly.
                        case 200:
                            Intent intent = new Intent(WebViewActivity.this, PlayingRoomActivity.class);
                            String address = livePayStatusBean.getData().getAddress();
                            livePayStatusBean.getData().getExpert_id();
                            intent.putExtra("pull", address);
                            intent.putExtra("tag", 3);
                            intent.putExtra("title", mtitle);
                            intent.putExtra("avatar128", mavatar128);
                            intent.putExtra("nickname", mnickname);
                            intent.putExtra("view_count", mview_count);
                            intent.putExtra("sowing_id", sowing_id);
                            startActivity(intent);
                            return;
                        // This status and every other failure only show the server message.
                        case -200010:
                            Utils.showToast(WebViewActivity.this, livePayStatusBean.getMessage());
                            break;
                        default:
                            Utils.showToast(WebViewActivity.this, livePayStatusBean.getMessage());
                            break;
                    }
                    break;
                case 6:
                    UserBmbBean userBmbBean = gson.fromJson(json, UserBmbBean.class);
                    // A successful balance lookup opens the payment popup; otherwise the server
                    // message is shown.
                    if (userBmbBean.getStatus() == 200) {
                        showPop(userBmbBean);
                    } else {
                        Utils.showToast(WebViewActivity.this, userBmbBean.getMessage());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs activity results forwarded to it so that share callbacks can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links to the API host load in this WebView. Any other scheme or host
            // goes to an ACTION_VIEW intent, and the link is dropped when no app can open it.
            // Returning true in both cases stops the WebView from loading the URL itself.
            Uri target = Uri.parse(url);
            String scheme = target.getScheme();
            if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && "api.host.example".equalsIgnoreCase(target.getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    // no application can open this link
                }
            }
            return true;
        }
    }

    public void gotoAnyWhere(String url) {
        if (url != null) {
            if (url.startsWith("gotoMovieDetail:")) {
                String strMovieId = url.substring(24);
                int intValue = Integer.valueOf(strMovieId).intValue();

            } else if (url.startsWith("gotoNewsList:")) {

            } else if (url.startsWith("gotoPersonCenter")) {

            } else if (url.startsWith("gotoUrl:")) {

            }
        }
    }

    private class MyWebChromClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirming at once and returning true ends JavaScript alert() calls without showing
            // a dialog, so page scripts continue.
            result.confirm();
            return true;
        }
    }

    /**
     * Returns false when there is no active network; otherwise it returns whether that network is
     * available.
     */
    public boolean checkNetWork() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    public class User {
        private String username;
        private int surplus;
        private String price;

        @JavascriptInterface
        public String getUsername() {
            return username;
        }

        @JavascriptInterface
        public int getSurplus() {
            return surplus;
        }

        @JavascriptInterface
        public String getPrice() {
            return price;
        }

        /**
         * The page reports a completed reply task. A non-empty price opens a reward popup anchored
         * on wpos_layout, with surplus shown as the remaining count for today.
         */
        @JavascriptInterface
        public void setSurplus(int surplus, String price) {
            this.surplus = surplus;
            this.price = price;
            if (!TextUtils.isEmpty(price)) {
                GetMoneyPopWindow popWindow = new GetMoneyPopWindow(WebViewActivity.this, wpos_layout);
                popWindow.setMoneyTextData("回帖任务完成", "" + price, "今日还可完成" + surplus + "次");
                popWindow.showPopwindow();
            }
        }

        @JavascriptInterface
        public void gotoTopic(int topic_id) {
            Intent intent = new Intent(WebViewActivity.this, TopicDetailActivity.class);
            intent.putExtra("topic_id", topic_id + "");
            startActivity(intent);
        }

        /**
         * The value "-1" sends the user to login in both modes. In mode 1, any other value is
         * passed as the "uid" extra to open that personal homepage.
         */
        @JavascriptInterface
        public void setUsername(String username) {
            this.username = username;
            switch (mTag) {
                case 1:
                    if (username.equals("-1")) {
                        startActivity(new Intent(WebViewActivity.this, LoginActivity.class));
                    } else {
                        // 跳转到该用户的个人主页
                        Intent intent = new Intent(WebViewActivity.this, PersonalHomepageActivity.class);
                        intent.putExtra("uid", username);
                        startActivity(intent);
                    }
                    break;
                case 2:
                    if (username.equals("-1")) {
                        startActivity(new Intent(WebViewActivity.this, LoginActivity.class));
                    }
                    break;
            }
        }

        @JavascriptInterface
        public void gotoShopping(int topic_id) {
            Intent intent = new Intent(WebViewActivity.this, ContentActivity.class);
            intent.putExtra("id", 3);
            startActivity(intent);
        }

        @JavascriptInterface
        public void getBroadcastId(String charge, String id, String purchase_status, String anchor_status, String nickname, String avatar128, String price, String view_count, String title) {
            mcharge = charge;
            mid = id;
            mnickname = nickname;
            mavatar128 = avatar128;
            mprice = price;
            mview_count = view_count;
            mtitle = title;
            switch (charge) {
                case "0":
                    if (purchase_status.equals("1") || anchor_status.equals("1")) {
                        getDataRoom3();
                    } else {
                        getDataBuy();
                    }
                    break;
                case "1":
                    getDataRoom3();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts mid and mcharge, both set by getBroadcastId, to the livePayment endpoint; the reply
     * comes back as what 5. The local mUid is the logged-in uid from preferences and hides the
     * author field of the same name.
     */
    private void getDataRoom3() {
        String mToken = SharedPrefsUtil.getValue(this, "token", "");
        String mUid = SharedPrefsUtil.getValue(this, "user_uid", "");
        OkHttpUtils.post()
                .url("https://api.host.example/app/pay/livePayment")
                .addParams("uid", mUid)
                .addParams("sowing_id", mid)
                .addParams("charge", mcharge)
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
     * Full-screen confirmation popup. The button reads recharge when the balance is below mprice
     * and pay otherwise. The same comparison decides on tap between opening MePayActivity and
     * calling getDataRoom3.
     */
    private void showPop(UserBmbBean userBmbBean) {
        View view1 = View.inflate(WebViewActivity.this, R.layout.voice_pop, null);
        mPop = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView WillPay = (TextView) view1.findViewById(R.id.Voice_pop_WillPay);
        WillPay.setText("精彩回放直播需支付" + mprice + "宝妈币");
        String bmb = userBmbBean.getData().getBmb();
        TextView Voice_pop_Yes = (TextView) view1.findViewById(R.id.Voice_pop_Yes);
        // Example: balance "12.5" and price "20" give 12.5 < 20, so the recharge path is taken.
        // mprice must be an integer string for Integer.parseInt to succeed.
        Float bmbDouble = Float.parseFloat(bmb);
        Float bmbInt = bmbDouble;
        int bmbInt1 = Integer.parseInt(mprice);
        if (bmbInt < bmbInt1) {
            Voice_pop_Yes.setText("去充值");
        } else {
            Voice_pop_Yes.setText("支付");
        }
        TextView rate = (TextView) view1.findViewById(R.id.Voice_pop_rate);
        rate.setText("当前余额:" + bmb + "宝妈币");
        View backGround = view1.findViewById(R.id.pop_card_backgroud);
        backGround.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Alpha 80 out of 255 gives the black backdrop a light tint behind the card.
        backGround.getBackground().setAlpha(80);
        view1.findViewById(R.id.Voice_pop_No).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        view1.findViewById(R.id.Voice_pop_Yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                if (bmbInt < bmbInt1) {
                    startActivity(new Intent(WebViewActivity.this, MePayActivity.class));
                } else {
                    getDataRoom3();
                }
            }
        });
        mPop.setOutsideTouchable(true);
        // Shown over the whole window from position 0,0, using the popup's own view as the anchor.
        mPop.showAtLocation(view1, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Fetches the viewer's balance; the what-6 reply opens showPop with it.
     */
    private void getDataBuy() {
        String mToken = SharedPrefsUtil.getValue(this, "token", "");
        String mUid = SharedPrefsUtil.getValue(this, "user_uid", "");
        OkHttpUtils.post()
                .url("https://api.host.example/app/user/getUserBmb")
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
                        message.what = 6;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }
}
