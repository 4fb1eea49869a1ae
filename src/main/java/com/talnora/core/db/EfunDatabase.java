package com.talnora.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simple values kept on the device, in one store per db name.
 */
public class EfunDatabase {

    public static void saveSimpleInfo(Context context, String dbName, String key, String value) {
        store(context, dbName).edit().putString(key, value).apply();
    }

    public static void saveSimpleInfo(Context context, String dbName, String key, long value) {
        store(context, dbName).edit().putLong(key, value).apply();
    }

    /** The value, or "" when none was saved. */
    public static String getSimpleString(Context context, String dbName, String key) {
        return store(context, dbName).getString(key, "");
    }

    /** The value, or 0 when none was saved. */
    public static long getSimpleLong(Context context, String dbName, String key) {
        return store(context, dbName).getLong(key, 0);
    }

    private static SharedPreferences store(Context context, String dbName) {
        return context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
    }
}
