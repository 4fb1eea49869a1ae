package org.lorranor.iGame;

import android.content.Context;
import android.content.pm.PackageManager;

/** The device-side facts the game needs: the app's versionCode names its OBB file. */
public class DeviceUtil {

    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
