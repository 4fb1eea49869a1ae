/*
 * One shared instance: start parameters sit in a plain in-memory map, while URLs are read and
 * written key by key through EfunDatabase in the platform_url.db store.
 */
package librarys.utils;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform's start parameters (kept for the process) and its base URLs by key (kept on the device).
 */
public class SaveInstance {
    private static final SaveInstance INSTANCE = new SaveInstance();
    private static final String URL_DB = "platform_url.db";
    private Map<String, String> platParamMaps = new HashMap<String, String>();

    public static SaveInstance get() {
        return INSTANCE;
    }

    public Map<String, String> getPlatParamMaps() {
        return platParamMaps;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later changes to that map show through
     * getPlatParamMaps.
     */
    public void setPlatParamMaps(Map<String, String> platParamMaps) {
        this.platParamMaps = platParamMaps;
    }

    public String getPlatUrlByKey(Context context, String key) {
        return EfunDatabase.getSimpleString(context, URL_DB, key);
    }

    /**
     * Saves one entry per call to EfunDatabase; keys absent from urls are not touched by this
     * method.
     */
    public void setPlatUrls(Context context, Map<String, String> urls) {
        for (Map.Entry<String, String> url : urls.entrySet()) {
            EfunDatabase.saveSimpleInfo(context, URL_DB, url.getKey(), url.getValue());
        }
    }
}
