/*
 * Fetches a text body over HTTP for the update check and returns null for a non-200 status or any
 * I/O failure; a zlib body is inflated, any other body is kept as received, and either way the
 * bytes are decoded as UTF-8.
 */
package com.veltevio.IAutoGetUpdateInfo.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipException;

public final class HTTPMethod {

    /** GETs the url and returns its zlib-inflated body (a body that is not zlib as it is), or null on failure. */
    public static String getZlib(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            byte[] body;
            try (InputStream in = conn.getInputStream()) {
                body = in.readAllBytes();
            }
            // ZipException is an IOException, so it must be caught here: left to the outer catch,
            // a plain body would return null instead of its text.
            try {
                body = new InflaterInputStream(new ByteArrayInputStream(body)).readAllBytes();
            } catch (ZipException e) {
                AnalyzeHelper.LogD("response is not zlib: " + e);
            }
            return new String(body, "UTF-8");
        } catch (IOException e) {
            Log.e("HTTPMethod", e.toString());
            return null;
        }
    }
}
