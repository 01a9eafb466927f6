package com.welrotec.idp.mobile.core;

import java.util.Locale;

/**
 * General exception class carrying an error code and an error sub-code.
 */
public class IdpException extends Exception {
    private static int stateIndex;
    private static int stateSeed = 1;
    private final int code;
    private final int subcode;

    /**
     * Create an {@code IdpException} with an error code, an error sub-code and a message.
     *
     * @param code the error code.
     * @param subcode the error sub-code.
     * @param message the exception message, used as a format string.
     * @param messageArgs the optional arguments referenced by the format specifiers in the {@code message}.
     */
    public IdpException(int code, int subcode, String message, Object... messageArgs) {
        // Passes a null cause, so the message is formatted with Locale.US just as in the full
        // constructor.
        this(code, subcode, null, message, messageArgs);
    }

    /**
     * Get the error sub-code.
     *
     * @return Returns the numeric error sub-code.
     */
    public int getSubcode() {
        // Counter updates have no effect on the returned value.
        int seed = stateSeed;
        // These three steps reduce to stateSeed + 9, so a seed of 1 gives n = 10.
        int masked = seed & 9;
        int mixed = -(-(seed ^ 9 | masked));
        int n = ((masked | mixed) << 1) - (masked ^ mixed);
        // Java's % keeps the sign, so stateIndex ranges from -127 to 127.
        stateIndex = n % 128;
        int parity = n % 2;
        int result = subcode;
        // This reduces to stateSeed + 0x4f, so a seed of 1 gives 80.
        int n2 = (seed & 0x4f) - ~-(-(seed | 0x4f)) - 1;
        stateIndex = n2 % 128;
        int parity2 = n2 % 2;
        return result;
    }

    /**
     * Get the error code.
     *
     * @return Returns the numeric error code.
     */
    public int getCode() {
        // Counter updates have no effect on the returned value.
        int n = stateSeed + 29 - 1 + 0 - 1;
        // n is stateSeed + 27, so the initial seed of 1 gives index 28.
        int index = n % 128;
        stateIndex = index;
        int parity = n % 2;
        int result = code;
        // This equals index + 71, so from 28 it stores 99 in stateSeed.
        int n2 = (index ^ 0x48) + ((index & 0x48) << 1) - 1;
        stateSeed = n2 % 128;
        int parity2 = n2 % 2;
        return result;
    }

    /**
     * Create an {@code IdpException} with an error code, an error sub-code, a cause and a message.
     *
     * @param code the error code.
     * @param subcode the error sub-code.
     * @param cause the cause of this exception.
     * @param message the exception message, used as a format string; {@code null} gives an empty message.
     * @param messageArgs the optional arguments referenced by the format specifiers in the {@code message}.
     */
    public IdpException(int code, int subcode, Throwable cause, String message, Object... messageArgs) {
        // A null message gives an empty string without formatting. A format specifier with no
        // matching argument makes String.format throw before the fields are set.
        super(message == null ? "" : String.format(Locale.US, message, messageArgs), cause);
        this.code = code;
        this.subcode = subcode;
    }
}
