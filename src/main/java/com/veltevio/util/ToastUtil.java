package com.veltevio.util;

import android.content.Context;

/** The game's toasts: they need no set-up on this side. */
public class ToastUtil {

    public static void init(Context context) {
    }
}
