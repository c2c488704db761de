/*
 * Holds offline-push configuration constants for each prefix (XM, VIVO, HW, MZ, OPPO, GOOGLE_FCM):
 * string app ids, keys or secrets where present, and a numeric BUZID for each prefix.
 */
package com.pelbelia.im.utils;

public class PrivateConstants {
    /*小米离线推送*/
    public static final String XM_PUSH_APPID = "YOUR_XM_PUSH_APPID";
    public static final String XM_PUSH_APPKEY = "YOUR_XM_PUSH_APPKEY";
    public static final long XM_PUSH_BUZID = 16706L;
    /*vivo离线推送*/
    public static final String VIVO_PUSH_APPID = "YOUR_VIVO_PUSH_APPID";
    public static final String VIVO_PUSH_APPKEY = "YOUR_VIVO_PUSH_APPKEY";
    public static final long VIVO_PUSH_BUZID =  16724L;
    /*华为离线推送*/
    public static final String HW_PUSH_APPID = "YOUR_HW_PUSH_APPID";
    /**
     * HW has an app id and a BUZID but no app key.
     */
    public static final long HW_PUSH_BUZID =16722L;
    /*魅族离线推送*/
    public static final String MZ_PUSH_APPID = "YOUR_MZ_PUSH_APPID";
    public static final String MZ_PUSH_APPKEY = "YOUR_MZ_PUSH_APPKEY";
    public static final long MZ_PUSH_BUZID = 16723L;

    /*oppo离线推送*/
    public static final String OPPO_PUSH_APPID = "YOUR_OPPO_PUSH_APPID";
    public static final String OPPO_PUSH_APPKEY = "YOUR_OPPO_PUSH_APPKEY";
    /**
     * OPPO is the only prefix with an app secret as well as an app id and key.
     */
    public static final String OPPO_PUSH_APPSECRET = "YOUR_OPPO_PUSH_APPSECRET";
    public static final long OPPO_PUSH_BUZID = 16725L;

    /**
     * GOOGLE_FCM has only a BUZID, set to 0L, and no app id or key.
     */
    public static final long GOOGLE_FCM_PUSH_BUZID = 0L;
}
