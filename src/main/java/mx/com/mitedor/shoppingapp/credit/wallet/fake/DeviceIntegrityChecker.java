package mx.com.mitedor.shoppingapp.credit.wallet.fake;

import android.os.Build;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

/**
 * The provisioning data of the wallet token (the key the provisioning server wraps the token
 * seed for, and the device fingerprint the token is bound to) and the device check that picks
 * the real or the test wallet account (CommonUtils.getWalletAccountId).
 */
public class DeviceIntegrityChecker {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
    private static RSAPublicKey key;

    private DeviceIntegrityChecker() {
    }

    /** True on an unmodified device: release-signed build and no su binary. */
    public static boolean e() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return false;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return false;
            }
        }
        return true;
    }

    private static synchronized RSAPublicKey key() {
        if (key == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                key = (RSAPublicKey) generator.generateKeyPair().getPublic();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return key;
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    /** The key id: the first eight hex digits of the modulus' SHA-256. */
    public static String getKeyId() {
        byte[] digest = sha256(getKeyModulus());
        return String.format("%02x%02x%02x%02x", digest[0], digest[1], digest[2], digest[3]);
    }

    public static byte[] getKeyExponent() {
        return unsigned(key().getPublicExponent());
    }

    public static byte[] getKeyModulus() {
        return unsigned(key().getModulus());
    }

    /** The device fingerprint: SHA-256 of the build's fingerprint and serial-free model data. */
    public static byte[] getFingerprintData() {
        return sha256((Build.FINGERPRINT + "|" + Build.MANUFACTURER + "|" + Build.MODEL).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
