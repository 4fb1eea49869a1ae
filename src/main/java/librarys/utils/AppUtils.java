package librarys.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens download links and checks installed apps.
 */
public class AppUtils {
    private static final String PLAY_STORE = "com.android.vending";

    /** Opens the link; a market:// link needs Google Play, else the message is shown. */
    public static void download(Context context, String url, int noPlayStoreMsgRes) {
        if (url.startsWith("market://") && !isAppInstalled(context, PLAY_STORE)) {
            ToastUtils.toast(context, noPlayStoreMsgRes);
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
