package util.crypto3;

/**
 * Checks and conversions of entered text.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /** Whether every byte is an ASCII digit (and there is at least one). */
    public static boolean isDigits(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        for (byte b : data) {
            if (b < '0' || b > '9') {
                return false;
            }
        }
        return true;
    }

    /** Whether the text is made of ASCII letters and digits only (and is not empty). */
    public static boolean isAlphanumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }

    /** The entered values as single bytes. */
    public static byte[] toByteArray(java.util.List<Integer> values) {
        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = values.get(i).byteValue();
        }
        return bytes;
    }
}
