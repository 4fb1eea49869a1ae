package librarys.security;

import android.content.Context;

import com.talnora.core.cipher.EfunCipher;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the platform's DES-encoded resources (Base64 of DES/ECB/PKCS5). A value that does not decode gives "".
 */
public class DESCoder {
    private static final byte[] KEY = "epd#sea8".getBytes(StandardCharsets.UTF_8);

    public static String deCode(Context context, int resId) {
        return deCode(context, context.getString(resId));
    }

    public static String deCode(Context context, String data) {
        return EfunCipher.decrypt("DES", KEY, data);
    }
}
