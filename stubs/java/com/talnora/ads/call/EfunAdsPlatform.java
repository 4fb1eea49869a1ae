/*
 * Stand-in for the Efun ads SDK's entry (its S2S service and install-referrer receiver are outside this repository):
 * it creates the listeners that the strings efunS2SListenerName and efunGAListenerName name and calls them as the
 * service and the receiver do: on every start, once per install, and with the install referrer once.
 */
package com.talnora.ads.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talnora.ads.callback.GAListener;
import com.talnora.ads.callback.S2SListener;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

public class EfunAdsPlatform {
    private static int startId;

    public static void initEfunAdsS2S(Activity activity) {
        Context context = activity.getApplicationContext();
        try {
            S2SListener s2s = (S2SListener) create(context, "efunS2SListenerName");
            GAListener ga = (GAListener) create(context, "efunGAListenerName");
            Intent start = new Intent();
            s2s.s2sRunEvery(context, start, ++startId);
            SharedPreferences prefs = context.getSharedPreferences("efun_ads", Context.MODE_PRIVATE);
            if (!prefs.getBoolean("installed", false)) {
                prefs.edit().putBoolean("installed", true).apply();
                s2s.s2sResultRunOnlyOne(context);
                s2s.onlyOnceForADS(context, start, startId);
                ga.GAonReceive(context, new Intent("com.android.vending.INSTALL_REFERRER"));
            }
        } catch (ReflectiveOperationException e) {
            EfunLogUtil.logE("ads listeners not found: " + e);
        }
    }

    private static Object create(Context context, String name) throws ReflectiveOperationException {
        return Class.forName(EfunResourceUtil.findStringByName(context, name)).getDeclaredConstructor().newInstance();
    }
}
