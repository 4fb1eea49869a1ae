package com.talnora.os.control;

import android.content.Context;

/** Ads conversion events of the sign-in page; the class that the string efunEventListenerName names. */
public interface AdsEventListener {
    void loginEvent(Context context, int status);

    void registerEvent(Context context, int status);
}
