package com.talnora.core.beans;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * The Facebook invite centre's config: its texts and links, and for whom it is open.
 */
public class InviteConfigBean {
    private final JSONObject json;

    public InviteConfigBean(JSONObject json) {
        this.json = json;
    }

    public String getJumpUrl() {
        return json.optString("jumpUrl");
    }

    public String getFbShareContent() {
        return json.optString("fbShareContent");
    }

    public String getFbShareUrl() {
        return json.optString("fbShareUrl");
    }

    public String getFbLikeUrl() {
        return json.optString("fbLikeUrl");
    }

    public String getFbIconUrl() {
        return json.optString("fbIconUrl");
    }

    public String getFbInviteContent() {
        return json.optString("fbInviteContent");
    }

    /** Open when switched on ("isOpen": "y") and each value is in its comma list (an empty list takes all). */
    public boolean isOpen(String appPlatform, String version, String packageName, String userName) {
        return "y".equals(json.optString("isOpen")) && listed("appPlatforms", appPlatform)
                && listed("versionCodes", version) && listed("packageNames", packageName) && listed("userNames", userName);
    }

    private boolean listed(String name, String value) {
        String list = json.optString(name);
        return list.isEmpty() || Arrays.asList(list.split(",")).contains(value);
    }
}
