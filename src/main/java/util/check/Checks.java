package util.check;

import java.util.Arrays;

import util.http.HttpConnection;
import util.secure.Buffer2;

/**
 * Argument checks of the provisioning and storage code, and wiping of key material.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkNotNull(Object... values) {
        if (values == null) {
            throw new IllegalArgumentException("arguments must not be null");
        }
        for (Object value : values) {
            if (value == null) {
                throw new IllegalArgumentException("argument must not be null");
            }
        }
    }

    public static void checkString(String value) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException("text must not be empty");
        }
    }

    public static void checkBytes(byte[] value, String name) {
        if (value == null || value.length == 0) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
    }

    /** A PIN has 4 to 8 digits. */
    public static void checkPin(Buffer2 pin) {
        checkNotNull(pin);
        byte[] digits = pin.getData();
        try {
            if (digits.length < 4 || digits.length > 8) {
                throw new IllegalArgumentException("the PIN must have 4 to 8 digits");
            }
            for (byte b : digits) {
                if (b < '0' || b > '9') {
                    throw new IllegalArgumentException("the PIN must have digits only");
                }
            }
        } finally {
            wipe(digits);
        }
    }

    /** The URL must be https, unless the connection allows plain http. */
    public static void checkUrl(String url, HttpConnection connection) {
        checkString(url);
        String lower = url.toLowerCase(java.util.Locale.US);
        if (lower.startsWith("https://")) {
            return;
        }
        if (lower.startsWith("http://") && connection != null && connection.allowsInsecure()) {
            return;
        }
        throw new IllegalArgumentException("insecure or invalid URL: " + url);
    }

    public static void wipe(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }
}
