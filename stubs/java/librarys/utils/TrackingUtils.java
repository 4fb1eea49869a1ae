/* Stand-in for the platform's analytics (Google Analytics): events are only logged. */
package librarys.utils;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

public class TrackingUtils {

    public static void init(Context context) {
        EfunLogUtil.logD("tracking", "init");
    }

    public static void track(String category, String action, String label) {
        EfunLogUtil.logD("tracking", category + " / " + action + " / " + label);
    }

    public static void destory() {
        EfunLogUtil.logD("tracking", "destory");
    }
}
