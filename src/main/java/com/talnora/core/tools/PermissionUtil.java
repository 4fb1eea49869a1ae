package com.talnora.core.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: each request returns true when all are granted already; otherwise it asks for the missing
 * ones and returns false, and the activity's onRequestPermissionsResult goes on with the request code.
 */
public class PermissionUtil {

    public static boolean requestPermissions_PHONE_STORAGE(Activity activity, int requestCode) {
        return request(activity, requestCode, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean requestPermissions_PHONE_STORAGE_CONTACTS(Activity activity, int requestCode) {
        return request(activity, requestCode, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
    }

    public static boolean requestPermissions_STORAGE(Activity activity, int requestCode) {
        return request(activity, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Whether every permission of a request's result was granted. */
    public static boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    private static boolean request(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }
}
