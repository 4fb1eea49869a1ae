package org.cocos2dx.util;

import android.util.Base64;

/** Text form of raw bytes without commas, so that it fits one field of a comma-separated record. */
public final class ByteEncoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
