/*
 * Stand-in for Efun's wrapper around the Facebook SDK (Facebook is outside this repository). It signs in the user and
 * returns the friends and invitable friends read from the data file stubs/facebook/facebook.json (another file can be
 * named with -Dfacebook.data=...), and reports shares and invites as done. Call-backs come back at once.
 */
package com.facebook.efun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EfunFacebookProxy {

    public interface EfunFbLoginCallBack {
        void onSuccess(User user);

        void onError(String message);

        void onCancel();
    }

    public interface EfunFbBusinessIdCallBack {
        void onSuccess(String businessId);

        void onError();
    }

    public interface EfunFbShareCallBack {
        void onSuccess();

        void onError(String message);

        void onCancel();
    }

    public interface EfunFbMyFriendsCallBack {
        void onSuccess(JSONArray objects, JSONObject graphObject);

        void onError();
    }

    public interface EfunFbGetInviteFriendsCallBack {
        void onSuccess(JSONObject graphObject, List<InviteFriend> inviteFriends);

        void onError();
    }

    public interface EfunFbInviteFriendsCallBack {
        void onSuccess(String requestId, List<String> invitedIds);

        void onError(String message);

        void onCancel();
    }

    /** The signed-in Facebook user. */
    public static class User {
        private final String userId;

        User(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    private static int requests;

    public EfunFacebookProxy(Activity activity) {
    }

    /** The data file: {"user":{"id","name","businessId"}, "friends":[{"id","name"}], "invitable":[{"token","id","name","picture"}]}. */
    private static JSONObject data() throws IOException, JSONException {
        File file = new File(System.getProperty("facebook.data", "stubs/facebook/facebook.json"));
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    public void initFbSdk(Activity activity) {
    }

    public void fbLogin(Activity activity, EfunFbLoginCallBack callBack) {
        JSONObject user;
        try {
            user = data().optJSONObject("user");
        } catch (IOException | JSONException e) {
            callBack.onError(e.toString());
            return;
        }
        if (user == null) {
            callBack.onCancel();
        } else {
            callBack.onSuccess(new User(user.optString("id")));
        }
    }

    public void requestBusinessId(Activity activity, EfunFbBusinessIdCallBack callBack) {
        try {
            callBack.onSuccess(data().getJSONObject("user").getString("businessId"));
        } catch (IOException | JSONException e) {
            callBack.onError();
        }
    }

    public void fbShare(Activity activity, EfunFbShareCallBack callBack, String caption, String description, String link,
            String picture, String name) {
        fbShare(activity, callBack, name, description, link, picture);
    }

    public void fbShare(Activity activity, EfunFbShareCallBack callBack, String name, String description, String link,
            String picture) {
        if (link == null || link.isEmpty()) {
            callBack.onError("nothing to share");
        } else {
            callBack.onSuccess();
        }
    }

    public void requestMyFriends(Activity activity, EfunFbMyFriendsCallBack callBack) {
        try {
            JSONArray friends = data().optJSONArray("friends");
            callBack.onSuccess(friends, new JSONObject().put("data", friends == null ? new JSONArray() : friends));
        } catch (IOException | JSONException e) {
            callBack.onError();
        }
    }

    public void requestInviteFriends(Activity activity, Bundle parameters, EfunFbGetInviteFriendsCallBack callBack) {
        try {
            JSONObject graph = new JSONObject().put("data", invitable());
            List<InviteFriend> friends = new ArrayList<InviteFriend>();
            for (int i = 0; i < graph.getJSONArray("data").length(); i++) {
                JSONObject friend = graph.getJSONArray("data").getJSONObject(i);
                friends.add(new InviteFriend(friend.getString("token"), friend.optString("name"), friend.optString("picture")));
            }
            callBack.onSuccess(graph, friends);
        } catch (IOException | JSONException e) {
            callBack.onError();
        }
    }

    /** Invites the friends by their invite tokens; answers the request id and their Facebook ids in the same order. */
    public void inviteFriends(Activity activity, List<InviteFriend> friends, String content, EfunFbInviteFriendsCallBack callBack) {
        try {
            JSONArray invitable = invitable();
            List<String> ids = new ArrayList<String>();
            for (InviteFriend friend : friends) {
                for (int i = 0; i < invitable.length(); i++) {
                    if (invitable.getJSONObject(i).getString("token").equals(friend.getId())) {
                        ids.add(invitable.getJSONObject(i).getString("id"));
                    }
                }
            }
            if (ids.size() != friends.size()) {
                callBack.onError("unknown invite token");
            } else {
                callBack.onSuccess("request" + (++requests), ids);
            }
        } catch (IOException | JSONException e) {
            callBack.onError(e.toString());
        }
    }

    private static JSONArray invitable() throws IOException, JSONException {
        JSONArray invitable = data().optJSONArray("invitable");
        return invitable == null ? new JSONArray() : invitable;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Activity activity) {
    }
}
