/*
 * Sends a GET, or a POST of a URL-encoded form, over HttpURLConnection and returns the body as
 * UTF-8 text. Only a 200 answer gives a body; any other status, or an I/O error, is logged as a
 * warning and gives null. post builds the form and hands it to the shared request method, where a
 * null form means GET and any non-null form, even an empty one, means POST.
 */
package com.talnora.core.http;

import com.talnora.core.tools.EfunLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP calls that give back the response body, or null when the call fails.
 */
public class HttpRequest {

    /** Posts the parameters as a form (a null value is sent empty). */
    public static String post(String url, Map<String, String> params) {
        // The "&" goes in only after the first pair, so the map {a=1, b=x y} gives "a=1&b=x+y"; an
        // empty map gives an empty form, which is still posted.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(encode(param.getKey())).append('=')
                    .append(encode(param.getValue()));
        }
        return request(url, form.toString());
    }

    public static String get(String url) {
        return request(url, null);
    }

    private static String encode(String value) {
        // A null value becomes "", so its pair is sent as "key=".
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static String request(String url, String form) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 15 seconds, which comes through as an
            // IOException and so as null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (form != null) {
                // Turning on output makes the connection send a body, and HttpURLConnection then
                // uses POST.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status but 200, including 201 or 204, gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                EfunLogUtil.logW("http " + conn.getResponseCode() + " from " + url);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            EfunLogUtil.logW("http failed: " + url + " " + e);
            return null;
        } finally {
            // The connection is released on every path, success or failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
