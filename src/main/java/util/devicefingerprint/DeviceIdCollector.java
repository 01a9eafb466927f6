package util.devicefingerprint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.welrotec.idp.mobile.core.NativeLoader;

/**
 * Collects the identifiers a device fingerprint is made of. Identifiers the app may not read
 * (telephony ones without the phone permission) are left out.
 */
public class DeviceIdCollector {

    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    /** Starts a new collection. */
    public void prepare() {
        data.reset();
    }

    public void appendBytes(byte[] bytes) {
        if (bytes != null) {
            data.write(bytes, 0, bytes.length);
        }
    }

    public void appendAndroidId() {
        append(Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public void appendImei() {
        append(telephony(0));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public void appendDeviceId() {
        append(telephony(1));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public void appendLineNumber() {
        append(telephony(2));
    }

    /** The IMEI of every slot. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public void appendImeis() {
        append(telephony(3));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public void appendMeid() {
        append(telephony(4));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public void appendSubscriberId() {
        append(telephony(5));
    }

    /** The collected bytes. */
    public byte[] getData() {
        return data.toByteArray();
    }

    /** SHA-256 of the collected bytes: the fingerprint of this device. */
    public byte[] checkDevice() {
        try {
            return MessageDigest.getInstance("SHA-256").digest(getData());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void append(String value) {
        if (value != null) {
            appendBytes(value.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Context context() {
        return NativeLoader.getContext();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String telephony(int which) {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        try {
            switch (which) {
                case 0: return tm.getImei();
                case 1: return tm.getDeviceId();
                case 2: return tm.getLine1Number();
                case 3: {
                    StringBuilder all = new StringBuilder();
                    for (int slot = 0; slot < tm.getPhoneCount(); slot++) {
                        String imei = tm.getImei(slot);
                        if (imei != null) {
                            all.append(imei);
                        }
                    }
                    return all.toString();
                }
                case 4: return tm.getMeid();
                default: return tm.getSubscriberId();
            }
        } catch (SecurityException e) {
            return null;
        }
    }
}
