/*
 * Reads the app's own version name and code from the package manager, giving "" when the package
 * cannot be found. It also gives the MAC address that the Wi-Fi service reports for the current
 * connection.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

/**
 * The app's version and the device's MAC address.
 */
public class EfunLocalUtil {

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // The version code is turned into text, so code 12 gives "12".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    /**
     * Flags 0 ask for the plain package info of the app's own package.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
