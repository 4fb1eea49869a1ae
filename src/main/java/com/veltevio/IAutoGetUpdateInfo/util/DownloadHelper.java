/*
 * Downloads an update package over HTTP into a folder named after appId on external storage. The
 * caller may pass a ProgressDialog, which is updated in whole kilobytes.
 */
package com.veltevio.IAutoGetUpdateInfo.util;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadHelper {

    /** Streams url to <external storage>/<appId>/<versionCode>.apk, showing KB done in pd when showProgress. */
    public static File downloadFile(String appId, String url, ProgressDialog pd, boolean showProgress,
            String versionCode) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The connect timeout is 5 s and the read timeout is 10 s; a stall longer than either
        // throws to the caller.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        File dir = new File(Environment.getExternalStorageDirectory(), appId);
        dir.mkdirs();
        // The file is named by versionCode, so a second download of the same version overwrites
        // the first.
        File file = new File(dir, versionCode + ".apk");
        if (showProgress) {
            // Example: 2,500,000 bytes gives a max of 2441. An unknown length (-1) gives 0,
            // because integer division truncates.
            pd.setMax(conn.getContentLength() / 1024);
        }
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (showProgress) {
                    // Progress counts whole kilobytes read, so it matches the scale of setMax
                    // above.
                    pd.setProgress((int) (done / 1024));
                }
            }
        }
        return file;
    }
}
