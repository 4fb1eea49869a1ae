package com.talnora.os.listeners;

/** The signed-in user's session, set by the sign-in back end. */
public class SdkListener {
    public static String plat_userName;
    public static String plat_sign;
    public static String plat_timeStamp;
    public static String plat_loginType;
}
