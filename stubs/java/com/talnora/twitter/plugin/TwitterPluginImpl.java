/*
 * Stand-in for Efun's Twitter plug-in (Twitter is outside this repository): signs in the Twitter user whose id the
 * system property twitter.user names (a test user by default).
 */
package com.talnora.twitter.plugin;

import android.content.Context;

public class TwitterPluginImpl {
    private static final TwitterPluginImpl INSTANCE = new TwitterPluginImpl();

    public static TwitterPluginImpl get() {
        return INSTANCE;
    }

    public void TwitterLogin(Context context, TwitterApp.TwDialogListener listener) {
        listener.onComplete(System.getProperty("twitter.user", "783214"));
    }
}
