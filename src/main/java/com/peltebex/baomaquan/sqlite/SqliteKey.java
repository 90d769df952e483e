/*
 * Collects the string keys under which user, login and token values are stored and read through
 * SharedPrefsUtil, as UMShareUtils does with TOKEN and USER_UID. It also holds three shared lists
 * of numeric labels that a static block fills once when the class loads.
 */
package com.peltebex.baomaquan.sqlite;

import java.util.ArrayList;
import java.util.List;

public class SqliteKey {
    public static final String USER = "user";
    public static final String TOKEN = "token";
    public static final String XG_TOKEN = "xg_token";

    //用户信息sp
    public static final String USER_UID = "user_uid";
    public static final String USER_YUCHANQI = "user_yuchanqi";

    public static final String USER_STATE = "user_state";
    public static final String USER_BABYSTATE = "user_babystate";
    public static final String USER_YUEJINGSHIJIAN = "user_yuejingshijian";
    public static final String USER_YUEJINGZHOUQI = "user_yuejingzhouqi";
    public static final String USER_YUEJINGCHIXU = "user_yuejingchixu";
    public static final String USER_BABYBIRTHDAY = "user_babybirthday";

    public static final String LOGIN_STATE = "login_state";
    public static final String LOGIN_HANXIN_HASH = "login_hanxin_hash";

    public static final String UMENG_TOKEN = "UMENG_TOKEN";

    public static final String IMAGE_PATH = "IMAGE_PATH";

//头像，昵称
    public static final String USER_NICKNAME="USER_NICKNAME";
    public static final String USER_PHOTO="USER_PHOTO";

    /**
     * All three lists start null here and are filled by the static block below, which runs on
     * class load right after these declarations, so readers never see null.
     */
    public static List<String> leftHeightData = null;
    public static List<String> leftWeightData = null;
    public static List<String> leftWidthData = null;

    static {
        // Eight entries, 21 down to 0 in steps of 3, kept as strings in descending order.
        leftWeightData = new ArrayList<>();
        leftWeightData.add("21");
        leftWeightData.add("18");
        leftWeightData.add("15");
        leftWeightData.add("12");
        leftWeightData.add("9");
        leftWeightData.add("6");
        leftWeightData.add("3");
        leftWeightData.add("0");

        // Nine entries, 120 down to 40 in steps of 10.
        leftHeightData = new ArrayList<>();
        leftHeightData.add("120");
        leftHeightData.add("110");
        leftHeightData.add("100");
        leftHeightData.add("90");
        leftHeightData.add("80");
        leftHeightData.add("70");
        leftHeightData.add("60");
        leftHeightData.add("50");
        leftHeightData.add("40");

        // Nine entries, 54 down to 30 in steps of 3. Because the lists are public and static, a
        // change any caller makes to one is seen by every other reader.
        leftWidthData=new ArrayList<>();
        leftWidthData.add("54");
        leftWidthData.add("51");
        leftWidthData.add("48");
        leftWidthData.add("45");
        leftWidthData.add("42");
        leftWidthData.add("39");
        leftWidthData.add("36");
        leftWidthData.add("33");
        leftWidthData.add("30");
    }

}
