package util.dv.a;

/**
 * Direct binding of the native library idp-shared used by {@code util.cipher2.CipherOps}.
 */
public final class a {

    private a() {
    }

    public static native int a(Object secureElement, Object handle, Object context, int inputOffset, int inputLength,
            byte[] input, int length, byte[] errorBuffer, int[] outLength);
}
