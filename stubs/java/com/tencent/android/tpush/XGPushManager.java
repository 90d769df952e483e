// Stand-in for the Tencent XG push SDK: XGPushManager, with the one call the app makes. There is no push
// service here: registering makes this install a device token and answers it, as the service would, to the
// push receivers that the app's manifest names. Nothing is pushed.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class XGPushManager {
    private XGPushManager() {
    }

    public static void registerPush(Context context) {
        String token = UUID.randomUUID().toString().replace("-", "");
        ActivityInfo[] receivers;
        try {
            receivers = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (receivers == null) return;
        for (ActivityInfo receiver : receivers) {
            try {
                if (!XGPushBaseReceiver.class.isAssignableFrom(Class.forName(receiver.name, false, context.getClassLoader()))) continue;
            } catch (ClassNotFoundException e) {
                continue;
            }
            context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_REGISTER_RESULT).setClassName(context, receiver.name)
                    .putExtra("errorCode", 0).putExtra("token", token));
        }
    }
}
