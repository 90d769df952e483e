// Stand-in for the Tencent XG push SDK: XGPushBaseReceiver.
// There is no push service here: the only broadcast is the register result that XGPushManager.registerPush
// sends, which onReceive hands to onRegisterResult; the other callbacks run only when something calls them.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    static final String ACTION_REGISTER_RESULT = "com.tencent.android.tpush.action.REGISTER_RESULT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_REGISTER_RESULT.equals(intent.getAction())) {
            onRegisterResult(context, intent.getIntExtra("errorCode", -1), new XGPushRegisterResult(intent.getStringExtra("token")));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult showedResult);
}
