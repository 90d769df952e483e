/*
 * Opens the Umeng share panel for a web link. When a share with a non-null weibo_id succeeds, it
 * reports the share to the server and shows a reward popup. share() stores the context, weibo_id
 * and anchor view in static fields that the share callback, the network call and the handler all
 * read later, so a second share() before the first finishes replaces them. Server replies reach
 * mHandler as messages, and only message 1 leads to the popup.
 */
package com.peltebex.baomaquan.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.GoldReturnBean;
import com.peltebex.baomaquan.sqlite.SqliteKey;
import com.peltebex.baomaquan.view.GetMoneyPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class UMShareUtils {
    private static Context mContext;
    private static UMImage image;
    private static String mWeibo_id;
    private static View parentView;

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that first loads this class and throws if that thread has none. Messages are handled on that
     * thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String str = (String) msg.obj;
                    GoldReturnBean goldReturnBean = null;
                    try {
                        // Malformed JSON is caught and leaves goldReturnBean null, so no popup
                        // appears. Only status 200 shows one, anchored to parentView from the
                        // latest share() call.
                        goldReturnBean = new Gson().fromJson(str, GoldReturnBean.class);
                    } catch (JsonParseException e) {
                        Log.d("share", "shareTask response:" + e.getMessage());
                    }
                    if (goldReturnBean != null && goldReturnBean.getStatus() == 200) {

                        GetMoneyPopWindow popWindow = new GetMoneyPopWindow(mContext, parentView);
                        popWindow.setMoneyTextData("分享任务完成", "" + goldReturnBean.getData().getPrice(), "今日还可完成" + goldReturnBean.getData().getSurplus() + "次");
                        popWindow.showPopwindow();
                    }
                    break;
            }
        }
    };

    /**
     * context must be an Activity, because ShareAction is built from a cast of it, and any other
     * Context throws ClassCastException.
     */
    public static void share(Context context, String uri, String title, String description, String picurl, String weibo_id, View v) {
        mContext = context;
        mWeibo_id = weibo_id;
        parentView = v;
        // TextUtils.isEmpty is true for both null and empty strings, so either one falls back to
        // the bundled logo as the thumbnail.
        if (!TextUtils.isEmpty(picurl)) {
            image = new UMImage(context, picurl);
        } else {
            image = new UMImage(context, R.mipmap.logo1);
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;
        UMWeb web = new UMWeb(uri);//分享的跳转链接
        // Concatenating with an empty string turns a null title or description into the text
        // "null" instead of failing.
        web.setTitle("" + title);
        web.setThumb(image);
        web.setDescription("" + description);
        new ShareAction(((Activity) context)).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.TENCENT)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // A null weibo_id skips the reward request, so only the success toast
                        // shows.
                        if (mWeibo_id != null) {
                            shareSucceed();
                        }

                        Log.d("plat", "platform" + platform);
                        Toast.makeText(mContext, " 分享成功啦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(mContext, " 分享失败啦", Toast.LENGTH_SHORT).show();
                        if (t != null) {
                            Log.d("throw", "throw:" + t.getMessage());
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(mContext, " 分享取消了", Toast.LENGTH_SHORT).show();
                    }
                }).open();
    }

    private static void shareSucceed() {
        // Both values default to an empty string when missing and are then sent as they are.
        String token = SharedPrefsUtil.getValue(mContext, SqliteKey.TOKEN, "");
        String uid = SharedPrefsUtil.getValue(mContext, SqliteKey.USER_UID, "");

        // Posts uid, token, weibo_id and fixed from and version values to the share-task endpoint.
        // A failed request ends in the empty onError, so nothing is shown.
        OkHttpUtils
                .post()
                .url("https://api.app-server.example/app/MyCenter/shareTask")
                .addParams("uid", uid)
                .addParams("token", token)
                .addParams("weibo_id", mWeibo_id)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Wraps the raw body as message 1, so that parsing and the popup run on
                        // mHandler's thread.
                        Message msg = new Message();
                        msg.obj = response;
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    private static void getGoldReturn() {
        // Requests the gold reward for type share with the stored token and uid, and sends the
        // reply to mHandler as message 2.
        OkHttpUtils
                .post()
                .url("https://api.app-server.example/app/Home/earnGoldReturn")
                .addParams("token", SharedPrefsUtil.getValue(mContext, SqliteKey.TOKEN, ""))
                .addParams("type_name", "share")
                .addParams("uid", SharedPrefsUtil.getValue(mContext, SqliteKey.USER_UID, ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = new Message();
                        msg.obj = response;
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                });
    }
}
