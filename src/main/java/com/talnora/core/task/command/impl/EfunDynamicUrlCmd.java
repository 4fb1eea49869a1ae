package com.talnora.core.task.command.impl;

import android.content.Context;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;

/**
 * Fetches one file of the dynamic config from the preferred host, else from the spare one, and caches it.
 */
public class EfunDynamicUrlCmd extends EfunCommand {
    private final Context context;
    private final String cacheKey;
    private final String path;
    private final String[] urls;
    private String response;

    public EfunDynamicUrlCmd(Context context, String cacheKey, String path, String preUrl, String spareUrl) {
        this.context = context.getApplicationContext();
        this.cacheKey = cacheKey;
        this.path = path;
        this.urls = new String[] {preUrl, spareUrl};
        setShowProgress(false);
    }

    @Override
    public void execute() {
        for (String url : urls) {
            String body = HttpRequest.get(EfunStringUtil.checkUrl(url) + path);
            if (body != null && body.trim().startsWith("{")) {
                response = body;
                EfunDatabase.saveSimpleInfo(context, EfunDynamicUrl.DB, cacheKey, body);
                return;
            }
        }
    }

    @Override
    public String getResponse() {
        return response;
    }

    /** The URL set that this fetch got, or null when both hosts failed. */
    public UrlBean getResult() {
        return response == null ? null : EfunDynamicUrl.getUrlBean(context);
    }
}
