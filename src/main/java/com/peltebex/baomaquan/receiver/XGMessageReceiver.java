/*
 * Handles push callbacks, acting on two of them. A successful registration stores the device token
 * in shared preferences. A clicked notification has its custom JSON read; its type field picks the
 * screen: a web page, a live session, the vaccine/check screen in one of two modes, or the
 * broadcast list. The other callbacks are left empty. Each screen is started with
 * FLAG_ACTIVITY_NEW_TASK, as the start comes from a receiver context rather than an activity.
 */
package com.peltebex.baomaquan.receiver;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.activity.directbradcast.DirectBroadcastActivity;
import com.peltebex.baomaquan.activity.directbradcast.LiveDetailsActivity;
import com.peltebex.baomaquan.activity.home.VaccineAndCheckActivity;
import com.peltebex.baomaquan.sqlite.SqliteKey;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tpush messages Receiver
 * <p/>
 * 通知被点击时打开对应的Activity
 */
public class XGMessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult registerResult) {
        // The token is saved only when errorCode is 0, so a failed registration leaves any stored
        // token in place.
        if (errorCode == 0 && registerResult != null) {
            SharedPrefsUtil.putValue(context, SqliteKey.XG_TOKEN, registerResult.getToken());
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {

    }

    /**
     * 通知被打开
     */
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }

        String customContent = message.getCustomContent();// 获取自定义key-value

        // A notification without custom content opens nothing.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // A missing or JSON-null type also opens nothing.
                if (!obj.isNull("type")) {
                    String type = obj.getString("type");// 推动类型，
                    if (type.equals("web")) {
                        // id, uid and title are required; if one is missing, JSONException is
                        // thrown and caught below, so nothing opens. image and describe are
                        // optional and default to null.
                        String id = obj.getString("id");
                        String uid = obj.getString("uid");
                        String title = obj.getString("title");
                        String picurl = obj.optString("image", null);
                        String description = obj.optString("describe", null);

                        // 查看h5
                        Intent intent2 = new Intent(context, WebViewActivity.class);
                        // picurl is added only when present, whereas description is put even when
                        // null.
                        if (picurl != null) {
                            intent2.putExtra("picurl", picurl);
                        }
                        intent2.putExtra("title", title);
                        intent2.putExtra("description", description);
                        intent2.putExtra("uid", uid);
                        intent2.putExtra("tag", 1);
                        intent2.putExtra("id", id);

                        // Starting an activity from a context that is not an activity needs a new
                        // task.
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(intent2);
                    } else if (type.equals("live")) {
                        // Both ids are required; if either is missing, an exception is thrown and
                        // no screen opens.
                        String forum_id = obj.getString("forum_id");
                        String sowing_id = obj.getString("sowing_id");
                        Intent intent = new Intent(context, LiveDetailsActivity.class);
                        intent.putExtra("forum_id", forum_id);
                        intent.putExtra("sowing_id", sowing_id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // Every other type goes to show, which ignores values it does not know.
                        show(context, type);
                    }
                }

            } catch (JSONException e) {
                // Malformed JSON or a missing required key is only logged, and the click opens
                // nothing.
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles the remaining types. chanjian and yimiao both open VaccineAndCheckActivity, with key
     * 1 and 2 respectively; sowing opens DirectBroadcastActivity. Any other type starts nothing.
     */
    private void show(Context context, String type) {
        if (type.equals("chanjian")) {
            Intent intent2 = new Intent(context, VaccineAndCheckActivity.class);
            intent2.putExtra("key", 1);

            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent2);
        } else if (type.equals("yimiao")) {
            Intent intent2 = new Intent(context, VaccineAndCheckActivity.class);
            intent2.putExtra("key", 2);

            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent2);
        } else if (type.equals("sowing")) {
            Intent intent2 = new Intent(context, DirectBroadcastActivity.class);

            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent2);

        }
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult showedResult) {

    }

}
