/*
 * Shows a non-cancelable horizontal progress dialog, downloads the file from iGame.getDownloadUrl
 * through DownloadHelper on a worker thread, then starts a package-installer view of it.
 */
package org.lorranor.iGame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.veltevio.IAutoGetUpdateInfo.util.DownloadHelper;

import java.io.File;

/** Downloads the new client that the game passed to iGame.update, showing the progress, then opens it to install. */
public class DownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Downloading");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The download runs off the main thread; the activity stays open until this thread
        // finishes it.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = DownloadHelper.downloadFile(getPackageName(), iGame.getDownloadUrl(), progressDialog,
                            true, "update");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The APK MIME type makes Android offer to install the downloaded file.
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    startActivity(intent);
                } catch (Exception e) {
                    // A failure is only logged; no install view is started.
                    Log.e("DownloadActivity", "download failed", e);
                }
                // Reached after success and failure alike, so the dialog closes,
                // iGame.setDownload(false) runs and the activity finishes either way.
                progressDialog.dismiss();
                iGame.setDownload(false);
                finish();
            }
        }.start();
    }
}
