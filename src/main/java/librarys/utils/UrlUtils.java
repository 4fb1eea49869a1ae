/*
 * Fetches the CDN file on a new thread, merges its keys into the caller's map, saves the merged
 * map through SaveInstance, and only then calls the listener on the main thread.
 */
package librarys.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import librarys.support.callback.OnCompleteListener;

/**
 * Sets the platform's base URLs: the given ones, replaced by those that the CDN's file for the game names
 * (<cdn><server path><platform type><gameCode>.txt, a JSON object of key to URL).
 */
public class UrlUtils {

    public static void initUrl(final Context context, final String pathCdn, final String pathServer,
            final String pathPlatformType, final String gameCode, final HashMap<String, String> urls,
            final OnCompleteListener listener) {
        new Thread(() -> {
            String config = HttpRequest.get(pathCdn + pathServer + pathPlatformType + gameCode + ".txt");
            // When the fetch yields null, the given urls are saved unchanged.
            if (config != null) {
                try {
                    JSONObject cdnUrls = new JSONObject(config);
                    for (Iterator<String> keys = cdnUrls.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // Same-named keys in the caller's map are overwritten, and the map is
                        // changed in place.
                        urls.put(key, cdnUrls.getString(key));
                    }
                } catch (JSONException e) {
                    EfunLogUtil.logW("platform urls unreadable: " + e);
                }
            }
            SaveInstance.get().setPlatUrls(context, urls);
            // Posted to the main looper so the listener runs on the UI thread, after the save has
            // finished.
            new Handler(Looper.getMainLooper()).post(listener::obeyed);
        }).start();
    }
}
