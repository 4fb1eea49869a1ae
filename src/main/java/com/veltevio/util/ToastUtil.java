package com.veltevio.util;

import android.content.Context;

/** Keeps the application context for the game's toasts. */
public class ToastUtil {
    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }
}
