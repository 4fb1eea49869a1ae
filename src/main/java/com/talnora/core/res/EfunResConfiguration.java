/*
 * Gives the SDK's settings by looking up the app's string resources by name, so a game sets them
 * in its own resources. A setting with no resource comes back as "". Each getter reads its own
 * resource name, and getEfunAppPlatform gives the same value as getAppPlatform.
 */
package com.talnora.core.res;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * The SDK's configuration, read from the app's string resources.
 */
public class EfunResConfiguration {

    public static String getGameCode(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunGameCode");
    }

    public static String getAppKey(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunAppKey");
    }

    public static String getAppPlatform(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunAppPlatform");
    }

    public static String getEfunAppPlatform(Context context) {
        return getAppPlatform(context);
    }

    public static String getLanguage(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunLanguage");
    }

    public static String getApplicationId(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunFBApplicationId");
    }

    /**
     * Reads the resource efunGamePreferredDomainUrl, which is a separate value from the
     * efunGamePreferredUrl key in UrlBean's JSON.
     */
    public static String getGamePreferredUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunGamePreferredDomainUrl");
    }
}
