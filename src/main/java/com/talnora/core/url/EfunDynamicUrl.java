package com.talnora.core.url;

import android.content.Context;

import com.talnora.core.beans.InviteConfigBean;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dynamic config of a game: its URL set (which carries the platform-version content) and its invite config,
 * fetched from the dynamic-config host (or its spare) as {@code <host>/<gameCode>/url.json} and
 * {@code <host>/<gameCode>/invite_<type>.json}. Readers get the last fetched copy, or null before any.
 */
public class EfunDynamicUrl {
    public static final String DB = "Efun.db";
    private static final String URL_KEY = "DYNAMIC_URL";
    private static final String INVITE_KEY = "DYNAMIC_INVITE_CONFIG";

    public static void initDynamicUrl(Context context, String gameCode, String preUrl, String spareUrl,
                                      EfunCommandCallBack callBack) {
        fetch(context, new EfunDynamicUrlCmd(context, URL_KEY, gameCode + "/url.json", preUrl, spareUrl), callBack);
    }

    public static void initInviteConfig(EfunCommandCallBack callBack, Context context, String gameCode, String preUrl,
                                        String spaUrl, String type) {
        fetch(context, new EfunDynamicUrlCmd(context, INVITE_KEY, gameCode + "/invite_" + type + ".json", preUrl,
                spaUrl), callBack);
    }

    public static UrlBean getUrlBean(Context context) {
        JSONObject json = cached(context, URL_KEY);
        return json == null ? null : new UrlBean(json);
    }

    public static InviteConfigBean getInviteConfigBean(Context context) {
        JSONObject json = cached(context, INVITE_KEY);
        return json == null ? null : new InviteConfigBean(json);
    }

    /** The platform-version JSON, or "" before the URL set was fetched. */
    public static String getDynamicPlatformVersionContent(Context context) {
        JSONObject json = cached(context, URL_KEY);
        return json == null ? "" : json.optString("platformVersion");
    }

    private static void fetch(Context context, EfunDynamicUrlCmd cmd, EfunCommandCallBack callBack) {
        cmd.setCallback(callBack);
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }

    private static JSONObject cached(Context context, String key) {
        try {
            return new JSONObject(EfunDatabase.getSimpleString(context, DB, key));
        } catch (JSONException e) {
            return null;
        }
    }
}
