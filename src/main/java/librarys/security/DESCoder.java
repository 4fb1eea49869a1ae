package librarys.security;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes the platform's DES-encoded resources (Base64 of DES/ECB/PKCS5). A value that does not decode gives "".
 */
public class DESCoder {
    private static final byte[] KEY = "epd#sea8".getBytes(StandardCharsets.UTF_8);

    public static String deCode(Context context, int resId) {
        return deCode(context, context.getString(resId));
    }

    public static String deCode(Context context, String data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
