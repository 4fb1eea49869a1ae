package com.talnora.core.cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the login kept on the device (AES, or DES for the games that use it) as Base64, and decrypts it back.
 * A decryption that fails gives "".
 */
public class EfunCipher {
    private static final byte[] DATA_KEY = "efun-data-key-16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] DES_KEY = "efun-des".getBytes(StandardCharsets.UTF_8);

    public static String encryptEfunData(String data) {
        return encrypt("AES", DATA_KEY, data);
    }

    public static String decryptEfunData(String data) {
        return decrypt("AES", DATA_KEY, data);
    }

    public static String encryptEfunDES(String data) {
        return encrypt("DES", DES_KEY, data);
    }

    public static String decryptEfunDES(String data) {
        return decrypt("DES", DES_KEY, data);
    }

    private static String encrypt(String algorithm, byte[] key, String data) {
        try {
            byte[] bytes = cipher(algorithm, key, Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts Base64 of algorithm/ECB/PKCS5Padding under the key; "" for data that does not decrypt. */
    public static String decrypt(String algorithm, byte[] key, String data) {
        try {
            byte[] bytes = cipher(algorithm, key, Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static Cipher cipher(String algorithm, byte[] key, int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, algorithm));
        return cipher;
    }
}
