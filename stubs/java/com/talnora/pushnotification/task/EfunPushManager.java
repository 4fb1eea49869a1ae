/* Stand-in for the Efun push SDK (its push server is outside this repository): it keeps the settings and logs the start. */
package com.talnora.pushnotification.task;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

public class EfunPushManager {
    private static final EfunPushManager INSTANCE = new EfunPushManager();
    private String gameCode, preUrl, spareUrl, pushHost, appPlatform;

    public static EfunPushManager getInstance() {
        return INSTANCE;
    }

    public EfunPushManager setGameCode(Context context, String gameCode) {
        this.gameCode = gameCode;
        return this;
    }

    public EfunPushManager setPreUrl(Context context, String preUrl) {
        this.preUrl = preUrl;
        return this;
    }

    public EfunPushManager setSpareUrl(Context context, String spareUrl) {
        this.spareUrl = spareUrl;
        return this;
    }

    public EfunPushManager setPushConfig(Context context, String pushHost, String pushKey) {
        this.pushHost = pushHost;
        return this;
    }

    public EfunPushManager setAppPlatform(Context context, String appPlatform) {
        this.appPlatform = appPlatform;
        return this;
    }

    public EfunPushManager setNotifitionIcon(Context context, String icon) {
        return this;
    }

    public void startPush(Context context) {
        EfunLogUtil.logI("push started: " + gameCode + " " + appPlatform + " on " + pushHost + " (" + preUrl + ", "
                + spareUrl + ")");
    }
}
