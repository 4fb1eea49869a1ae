/*
 * Turns a resource name and type into its id through Resources.getIdentifier, looked up in the
 * app's own package. Each find method is that lookup with a fixed type, such as string, layout or
 * drawable, and findStringByName then reads the string's text.
 */
package com.talnora.core.tools;

import android.content.Context;

/**
 * Finds the app's resources by name (0, or "" for a string, when there is none).
 */
public class EfunResourceUtil {

    public static int getResourcesIdByName(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists, and callers pass
        // the 0 on.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String findStringByName(Context context, String name) {
        int id = findStringIdByName(context, name);
        // Checking for 0 first keeps getString from failing on a missing name, so the caller gets
        // "" instead.
        return id == 0 ? "" : context.getString(id);
    }

    public static int findStringIdByName(Context context, String name) {
        return getResourcesIdByName(context, "string", name);
    }

    public static int findViewIdByName(Context context, String name) {
        return getResourcesIdByName(context, "id", name);
    }

    public static int findDrawableIdByName(Context context, String name) {
        return getResourcesIdByName(context, "drawable", name);
    }

    public static int findLayoutIdByName(Context context, String name) {
        return getResourcesIdByName(context, "layout", name);
    }

    public static int findColorIdByName(Context context, String name) {
        return getResourcesIdByName(context, "color", name);
    }

    public static int findAnimIdByName(Context context, String name) {
        return getResourcesIdByName(context, "anim", name);
    }

    public static int findStyleIdByName(Context context, String name) {
        return getResourcesIdByName(context, "style", name);
    }

    public static int findArrayIdByName(Context context, String name) {
        return getResourcesIdByName(context, "array", name);
    }
}
