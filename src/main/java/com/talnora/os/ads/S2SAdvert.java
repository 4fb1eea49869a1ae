/*
 * Handles service lifecycle callbacks by starting or stopping ad SDK helpers from AdvertUtil. On
 * every start, s2sRunEvery runs initEfunDynamicUrl first, which loads preferredUrl and sparedUrl,
 * and only then builds the push configuration with those two fields, so the order of those calls
 * matters. The one-time callback triggers the Facebook helper, and stop and destroy shut the
 * Chartboost helper down.
 */
package com.talnora.os.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talnora.ads.callback.S2SListener;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.pushnotification.task.EfunPushManager;

/**
 * Server Class
 *
 */
public class S2SAdvert implements S2SListener {
    private static final String TAG = "efun";
    /**
     * Filled from the stored UrlBean in initEfunDynamicUrl; null until a UrlBean is found, then
     * passed to the push manager as its preferred and spare URLs.
     */
    private String preferredUrl;
    private String sparedUrl;

    /*
     * Runs every startup  
     *@param context context of current
     *@param intent intent of current
     *@param startId startId of current
     */
    @Override
    public void s2sRunEvery(final Context context, Intent intent, int startId) {
        EfunResConfiguration.getGameCode(context);
        Log.i(TAG, "s2sRunEvery");
        AdvertUtil.AdsAppflyer.appFlyer(context);
        AdvertUtil.AdsChartboost.init();
        initEfunDynamicUrl(context);
        //推送
        EfunPushManager.getInstance().setGameCode(context,EfunResConfiguration.getGameCode(context)).setPreUrl(context, preferredUrl)
            .setSpareUrl(context, sparedUrl).setPushConfig(context, "push.example", "").
            setAppPlatform(context, EfunResConfiguration.getAppPlatform(context)).
            setNotifitionIcon(context, "").
            startPush(context);
    }

    /**
     * When app exit on the end
     */
    @Override
    public void s2sonDestroy(Context context) {
        Log.i(TAG, "s2sonDestroy");
        AdvertUtil.AdsChartboost.destory();
    }

    /**
     * When stop server
     */
    @Override
    public void s2sonStopServic(Context context, Intent intent) {
        Log.i(TAG, "s2sonStopServic");
        AdvertUtil.AdsChartboost.stopService();
    }

    /**
     * Runs only once
     * @param context context
     */
    @Override
    public void s2sResultRunOnlyOne(Context context) {
        Log.i(TAG, "s2sRunOnlyOne");
        AdvertUtil.AdsFacebook.facebook(context);
    }

    @Override
    public void onlyOnceForADS(Context context, Intent intent, int startId) {

    }
  //初始化选接口
    private void initEfunDynamicUrl(final Context context) {
        EfunDynamicUrl.initDynamicUrl(context,
        		EfunResConfiguration.getGameCode(context),
                "http://sdk.download.example",
                "http://sdksea.downloadsea.example",
                new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand cmd) {
                // The callback only logs when the command returns no UrlBean; it does not update
                // preferredUrl or sparedUrl.
                EfunDynamicUrlCmd dyurlcmd = (EfunDynamicUrlCmd) cmd;
                UrlBean ub = dyurlcmd.getResult();
                if (ub == null) {
                    EfunLogUtil.logW("urlbean is null in response");
                }
            }

        });
        // The URLs are taken from getUrlBean right after the init call rather than in the
        // callback; when it returns null the fields keep their earlier values, null on the first
        // run.
        final UrlBean ub = EfunDynamicUrl.getUrlBean(context);
        if (ub != null) {
            preferredUrl=ub.getEfunGamePreferredUrl();
            sparedUrl=ub.getEfunGameSpareUrl();
        }
    }
}
