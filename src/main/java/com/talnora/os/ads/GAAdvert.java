/*
 * Logs the referrer extra of a received broadcast intent, and does nothing else with it, when the
 * channel-enable setting is off.
 */
package com.talnora.os.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talnora.ads.callback.GAListener;
import com.talnora.os.constant.AppUiConfiguration;

/**
 * Google analysis Class
 *
 */
public class GAAdvert implements GAListener {

    private static final String TAG = "efun";
    @Override
    public void GAonReceive(Context context, Intent intent) {
        boolean channelEnable = AppUiConfiguration.getChannelEnable(context);
        //******************	google	********************
        if (!channelEnable && intent!=null) {
            String action = intent.getAction();
            if (action!=null) {
                    String referrer = intent.getStringExtra("referrer");
                    if (referrer == null) {
                        Log.d(TAG, "referrer is null");
                    } else {
                        Log.d(TAG, "referrer = " + referrer);
                    }
                }
            }
    }

}
