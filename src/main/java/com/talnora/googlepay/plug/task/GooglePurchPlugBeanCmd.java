package com.talnora.googlepay.plug.task;

import android.app.Activity;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.googlepay.plug.beans.GooglePurchPlugBean;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Fetches the wallet plug-in config and keeps a copy in the save folder; when the server fails, the copy is used.
 */
public class GooglePurchPlugBeanCmd extends EfunCommand {
    private String googlePurchPlugUrl, saveFilePath, response;
    private GooglePurchPlugBean result;

    @Override
    public void execute() throws Exception {
        File copy = new File(saveFilePath, "googlePurchPlug.json");
        response = HttpRequest.get(googlePurchPlugUrl);
        if (response != null) {
            Files.write(copy.toPath(), response.getBytes(StandardCharsets.UTF_8));
        } else if (copy.isFile()) {
            response = new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8);
        }
        result = response == null ? null : new GooglePurchPlugBean(new JSONObject(response));
    }

    @Override
    public String getResponse() {
        return response;
    }

    /** The config, or null when neither the server nor the copy had it. */
    public GooglePurchPlugBean getResult() {
        return result;
    }

    public void setGooglePurchPlugUrl(String googlePurchPlugUrl) {
        this.googlePurchPlugUrl = googlePurchPlugUrl;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    /** The config is the same for every activity and user: the bean answers per user (isNeedPurchPlug). */
    public void setActivity(Activity activity) {
    }

    public void setEfunUserName(String efunUserName) {
    }
}
