package com.talnora.os.control;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.platform.login.comm.utils.Area;

/** The SDK's settings: UI language, sign-in area and which sign-in screen opens first. */
public class Controls {
    private static Controls instance;
    private String assignLanguage;
    private int platformLoginType;

    public static synchronized Controls instance() {
        if (instance == null) {
            instance = new Controls();
        }
        return instance;
    }

    public String getAssignLanguage() {
        return assignLanguage;
    }

    public void setAssignLanguage(String assignLanguage) {
        this.assignLanguage = assignLanguage;
    }

    /** The sign-in area: the back end of this game serves one area only. */
    public void setVerifyArea(Area verifyArea) {
    }

    /** The text of key in the UI language (looked up as e.g. en_us_key). */
    public String createString(Context context, String key) {
        return EfunResourceUtil.findStringByName(context, assignLanguage.toLowerCase() + "_" + key);
    }

    /** 0: Facebook and guest sign-in, 1: with Google, 2: with Twitter. */
    public int getPlatformLoginType() {
        return platformLoginType;
    }

    public void setPlatformLoginType(int platformLoginType) {
        this.platformLoginType = platformLoginType;
    }

    /** Sign-in buttons to hide ("fb", "mac"): none in this game. */
    public String[] getThirdLoginBtnGone() {
        return null;
    }

    /** Whether inputs are written from the right: not in this game. */
    public boolean isLeftOfEditText() {
        return false;
    }
}
