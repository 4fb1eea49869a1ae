/*
 * Reads two channel settings from named app strings.
 */
package com.talnora.os.constant;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/** The channel settings of the app's config strings. */
public class AppUiConfiguration {

    public static boolean getChannelEnable(Context context) {
        // Only the text "true", in any letter case, enables the channel; anything else, null
        // included, gives false.
        return Boolean.parseBoolean(EfunResourceUtil.findStringByName(context, "efunChannelEnable"));
    }

    public static String getChannelPayFrom(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunChannelPayForm");
    }
}
