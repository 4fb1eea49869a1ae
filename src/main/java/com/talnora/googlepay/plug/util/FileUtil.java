package com.talnora.googlepay.plug.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders of the plug-in on the external storage.
 */
public class FileUtil {

    /** The folder dirName on the external storage, ending with a separator (made if create); "" when unusable. */
    public static String getRealPath(Context context, String dirName, boolean create) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (create && !dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
