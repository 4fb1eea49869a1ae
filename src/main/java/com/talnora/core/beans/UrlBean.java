/*
 * Reads the four service URLs out of the URL set's JSON: a preferred and a spare for the game
 * service, and the same pair for Facebook. Each getter gives "" when its key is absent.
 */
package com.talnora.core.beans;

import org.json.JSONObject;

/**
 * The service URLs that the dynamic config gives a game.
 */
public class UrlBean {
    private final JSONObject json;

    public UrlBean(JSONObject json) {
        this.json = json;
    }

    public String getEfunGamePreferredUrl() {
        return json.optString("efunGamePreferredUrl");
    }

    public String getEfunGameSpareUrl() {
        return json.optString("efunGameSpareUrl");
    }

    public String getEfunFbPreferredUrl() {
        return json.optString("efunFbPreferredUrl");
    }

    public String getEfunFbSpareUrl() {
        return json.optString("efunFbSpareUrl");
    }
}
