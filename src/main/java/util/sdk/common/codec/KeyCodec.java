package util.sdk.common.codec;

/**
 * Decoding of the OTP secret sent by the provisioning server.
 */
public final class KeyCodec {

    private KeyCodec() {
    }

    /** The bytes of a hexadecimal text given as ASCII bytes. */
    public static byte[] decode(byte[] hex) {
        if (hex.length % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits");
        }
        byte[] out = new byte[hex.length / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex[2 * i], 16);
            int lo = Character.digit(hex[2 * i + 1], 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex digit");
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** Decrypts an OCRA key with the device key of the native library idp-shared. */
    public static native byte[] decrypt(byte[] encrypted);
}
