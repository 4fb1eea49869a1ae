package com.talnora.core.tools;

import android.app.Activity;
import android.content.Context;

/**
 * The device's screen class.
 */
public class EfunScreenUtil {
    private static EfunScreenUtil instance;

    public static synchronized EfunScreenUtil getInStance(Activity activity) {
        if (instance == null) {
            instance = new EfunScreenUtil();
        }
        return instance;
    }

    /** A phone's screen is narrower than 600dp on its short side; a tablet's is not. */
    public boolean isPhone(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
