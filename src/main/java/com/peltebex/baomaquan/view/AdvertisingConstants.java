/*
 * Holds the advertising app ID and splash placement ID as shared constants.
 */
package com.peltebex.baomaquan.view;

public class AdvertisingConstants {
	//广告APPID
	public static final String APPID = "YOUR_APP_ID";
	//开屏广告PosID
	public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
}
