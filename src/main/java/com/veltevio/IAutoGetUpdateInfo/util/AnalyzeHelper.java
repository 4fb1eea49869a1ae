/*
 * Builds the signed query string for the update server and reads the installed versionCode. It
 * also computes lower-case hex MD5 digests of files. getParm collects four parameters, one of them
 * the versionCode from getAPPVERSIONCODE, and signs them with the private md5 and hex helpers.
 * getMD5FromFile uses the same helpers. LogD writes only when the main class's debug flag is on.
 */
package com.veltevio.IAutoGetUpdateInfo.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.veltevio.IAutoGetUpdateInfo.Configuration;
import com.veltevio.IAutoGetUpdateInfo.IAutoGetUpdateMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class AnalyzeHelper implements Configuration {

    private final Context context;
    private final String appId;
    private final String path;

    public AnalyzeHelper(Context context, String appId, String path) {
        this.context = context;
        this.appId = appId;
        this.path = path;
    }

    /** The installed versionCode, 0 when unknown. */
    public int getAPPVERSIONCODE() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The query after "?V1/c/": k=v pairs sorted by key, then sign = the first 8 hex of md5("k:v|k:v"). */
    public String getParm(String op) {
        // A TreeMap keeps the keys sorted, so the query and the signed string list the parameters
        // in the same order whatever order they are put in.
        Map<String, String> params = new TreeMap<String, String>();
        params.put(KEY_APPID, appId);
        params.put(KEY_PATH, path);
        params.put(KEY_VC, String.valueOf(getAPPVERSIONCODE()));
        params.put("op", op);
        StringBuilder query = new StringBuilder();
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The encoded value goes into both strings, so the signature covers the encoded form
            // and not the raw text.
            String value = Uri.encode(param.getValue());
            if (query.length() > 0) {
                query.append('&');
                signed.append('|');
            }
            query.append(param.getKey()).append('=').append(value);
            signed.append(param.getKey()).append(':').append(value);
        }
        MessageDigest md5 = md5();
        md5.update(signed.toString().getBytes(StandardCharsets.UTF_8));
        // With keys a and b, the query is "a=1&b=2", the signed text is "a:1|b:2", and the result
        // is "a=1&b=2&" + PARAM_SIGN + "=" + the first 8 of the 32 hex digits.
        return query + "&" + PARAM_SIGN + "=" + hex(md5).substring(0, 8);
    }

    public static void LogD(String msg) {
        if (IAutoGetUpdateMain._isDebug) {
            Log.d(IAutoGetUpdateMain._TAG, msg);
        }
    }

    /** Lower-case hex MD5 of the file, "" when it cannot be read. */
    public static String getMD5FromFile(File file) {
        MessageDigest md5 = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; only the n bytes actually
            // read are hashed.
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
        } catch (IOException e) {
            LogD("getMD5FromFile: " + e);
            // An empty string on a read failure can't be mistaken for a real digest, which is
            // always 32 characters long.
            return "";
        }
        return hex(md5);
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this is not expected to be thrown.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(MessageDigest md5) {
        // Signum 1 keeps the digest positive, and %032x pads with leading zeros, so a digest
        // starting with byte 0x0a yields "0a…" and never a 31-character string.
        return String.format("%032x", new BigInteger(1, md5.digest()));
    }
}
