/*
 * Tells whether the screen is in portrait, by asking the Screen library.
 */
package com.dalsafen.game.window.util;

import android.content.Context;

import librarys.utils.Screen;

public class ResourceUtil {

    public static boolean isPortrait(Context context) {
        return Screen.isPortrait(context);
    }
}
