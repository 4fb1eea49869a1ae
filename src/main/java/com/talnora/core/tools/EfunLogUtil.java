/*
 * Writes info, debug, warning and error lines to Android's log. Info and debug can take their own
 * tag, while warnings and errors use "efun".
 */
package com.talnora.core.tools;

import android.util.Log;

/**
 * The SDK's log, under the tag "efun" unless one is given.
 */
public class EfunLogUtil {
    private static final String TAG = "efun";

    public static void logI(String msg) {
        logI(TAG, msg);
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logD(String msg) {
        logD(TAG, msg);
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logW(String msg) {
        Log.w(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
