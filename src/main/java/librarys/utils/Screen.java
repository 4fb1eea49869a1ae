package librarys.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen size and orientation.
 */
public class Screen {

    /** Width and height in pixels. */
    public static int[] getAvailableScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A text size in pixels: the percent of the screen's shorter side. */
    public static float countTextSize(Context context, float percent) {
        int[] screen = getAvailableScreen(context);
        return Math.min(screen[0], screen[1]) * percent / 100;
    }
}
