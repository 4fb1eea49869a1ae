package com.talnora.googlepay.plug.task;

import android.app.Activity;

import com.talnora.core.task.command.abstracts.EfunCommand;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads the wallet plug-in package to its save path; the file appears there only when complete.
 */
public class DownloadGooglePurchPlugCmd extends EfunCommand {
    private String downLoadFileUrl, saveFilePath, response;

    @Override
    public void execute() throws Exception {
        File part = new File(saveFilePath + ".part");
        try (InputStream in = new URL(downLoadFileUrl).openStream()) {
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.move(part.toPath(), new File(saveFilePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
        response = saveFilePath;
    }

    /** The saved package's path, or null when the download failed. */
    @Override
    public String getResponse() {
        return response;
    }

    public void setDownLoadFileUrl(String downLoadFileUrl) {
        this.downLoadFileUrl = downLoadFileUrl;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    /** The download needs no activity. */
    public void setActivity(Activity activity) {
    }
}
