package com.talnora.googlepay.plug.beans;

import android.app.Activity;
import android.content.Intent;

import com.talnora.googlepay.plug.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * The wallet plug-in config of the game server: the plug-in's package, pay action, version and download URL, and the
 * users whose payments go through it (plugUsers). An empty config sends every payment through the game itself.
 */
public class GooglePurchPlugBean {
    private final JSONObject config;

    public GooglePurchPlugBean() {
        this(new JSONObject());
    }

    public GooglePurchPlugBean(JSONObject config) {
        this.config = config;
    }

    public boolean isNeedPurchPlug(Activity activity, String userName) {
        JSONArray users = config.optJSONArray("plugUsers");
        for (int i = 0; users != null && i < users.length(); i++) {
            if (users.optString(i).equals(userName)) {
                return true;
            }
        }
        return false;
    }

    /** Need to download: the user needs the plug-in, which is neither installed nor downloaded. */
    public boolean isNTD(Activity activity, String userName) {
        String apk = FileUtil.getRealPath(activity, "ggplug", true) + getPlugPackageName() + "_v" + getPlugVersionCode()
                + ".apk";
        return isNeedPurchPlug(activity, userName) && !isIntentAvailable(activity) && !isExists(activity, apk);
    }

    /** Whether an installed plug-in answers its pay action. */
    public boolean isIntentAvailable(Activity activity) {
        Intent pay = new Intent(getPlugActionName()).setPackage(getPlugPackageName());
        return !activity.getPackageManager().queryIntentActivities(pay, 0).isEmpty();
    }

    public boolean isExists(Activity activity, String apkPath) {
        return new File(apkPath).isFile();
    }

    public String getPlugPackageName() {
        return config.optString("plugPackageName");
    }

    public String getPlugActionName() {
        return config.optString("plugActionName");
    }

    public int getPlugVersionCode() {
        return config.optInt("plugVersionCode");
    }

    public String getPlugUrl() {
        return config.optString("plugUrl");
    }
}
