// Stand-in for the Tencent XG push SDK: its log helper (class a of com.tencent.android.tpush.a),
// which writes to the Android log.
package com.tencent.android.tpush.a;

public class a {
    private a() {
    }

    public static void h(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
