/* Stand-in for the SDK's wrappers of AppsFlyer, Chartboost and Facebook app events (outside this repository): each call is logged. */
package com.talnora.os.ads;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

public class AdvertUtil {

    public static class AdsAppflyer {
        public static void appFlyer(Context context) {
            EfunLogUtil.logI("AppsFlyer: tracking " + context.getPackageName());
        }
    }

    public static class AdsChartboost {
        public static void init() {
            EfunLogUtil.logI("Chartboost: started");
        }

        public static void destory() {
            EfunLogUtil.logI("Chartboost: destroyed");
        }

        public static void stopService() {
            EfunLogUtil.logI("Chartboost: stopped");
        }
    }

    public static class AdsFacebook {
        public static void facebook(Context context) {
            EfunLogUtil.logI("Facebook app events: install of " + context.getPackageName());
        }
    }
}
