package com.talnora.core.tools;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers: emptiness, MD5 hex, e-mail form, base URLs.
 */
public class EfunStringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** MD5 of the UTF-8 bytes as 32 hex digits, upper case when asked. */
    public static String toMd5(String src, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8));
            String hex = String.format("%032x", new BigInteger(1, digest));
            return upperCase ? hex.toUpperCase() : hex;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean email(String str) {
        return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** A base URL with its trailing "/", so that a method name can follow. */
    public static String checkUrl(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
