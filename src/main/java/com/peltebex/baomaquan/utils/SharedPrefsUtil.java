package com.peltebex.baomaquan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltebex.baomaquan.base.MyBaseApplication;
import com.peltebex.baomaquan.sqlite.SqliteKey;

/**
 * 本地保存的用户数据（登录信息、孕育状态等），都在一个 SharedPreferences 文件里。
 * context 传 null 时用 Application。
 */
public class SharedPrefsUtil {

    /** 文件名 */
    private static final String FILE_NAME = SqliteKey.USER;

    /** 退出登录（或 token 失效）时清掉的登录信息；孕育状态、推送 token 等留着。 */
    private static final String[] LOGIN_KEYS = {
            SqliteKey.TOKEN, SqliteKey.USER_UID, SqliteKey.LOGIN_STATE, SqliteKey.LOGIN_HANXIN_HASH,
            SqliteKey.USER_PHOTO, SqliteKey.USER_NICKNAME
    };

    private SharedPrefsUtil() {
    }

    private static SharedPreferences getPrefs(Context context) {
        Context c = context != null ? context : MyBaseApplication.getInstance();
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getValue(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static int getValue(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    /**
     * 清除登录信息（token、uid、登录状态、环信密码、头像、昵称），之后按未登录处理。
     */
    public static void setClean(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        for (String key : LOGIN_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}
