// Stand-in for the UMeng share SDK: its Log helper, which writes to the Android log.
package com.umeng.socialize.utils;

public class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
