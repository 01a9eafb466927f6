/*
 * Wraps javax.crypto AES for string data. decrypt and encrypt use the bare "AES" transformation,
 * which leaves mode and padding to the provider's defaults, while encryptCbc uses CBC with PKCS7
 * padding and an IV given by the caller. Keys and IVs are the raw bytes of the given strings, so a
 * key must encode to 16, 24 or 32 bytes and a CBC IV to 16 bytes, or init throws.
 */
package util.crypto5;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Catches every exception, prints its stack trace and returns null, so callers must treat null
     * as failure.
     */
    public static String decrypt(byte[] bytes, String appKey) {
        String decryptedString;
        try {
            byte[] raw = appKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] decrypted = cipher.doFinal(bytes);
            decryptedString = new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            decryptedString = null;
        }
        return decryptedString;
    }

    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static byte[] encrypt(byte[] stringToEncrypt, String appKey)
            throws Exception {
        byte[] raw = appKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(stringToEncrypt);
        return encrypted;
    }

    /**
     * Base64.DEFAULT inserts line breaks into the returned text, so a receiver must accept or
     * strip them.
     */
    public static String encryptCbc(String text, String key, String iv) throws Exception {
        byte[] clean = text.getBytes();
        byte[] raw = key.getBytes();
        byte[] vi = iv.getBytes();
        IvParameterSpec ivParameterSpec = new IvParameterSpec(vi);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(clean);
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
