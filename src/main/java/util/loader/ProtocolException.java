/*
 * Checked exception that carries a message and an integer code; the code is -1 when only a message
 * is given.
 */
package util.loader;

public class ProtocolException extends Exception {
    private static int flagA;

    private static int flagB = 1;
    private final int code;

    public ProtocolException(String message) {
        super(message);
        this.code = -1;
    }

    public int getCode(){
        int s0 = flagA;
        // This equals flagA + 0x7b. With flagA at its default 0 the result is 123, which is odd,
        // so checkParity is 0 and the stored code is returned.
        int s1 = ((s0 | 0x7b) << 1) - (s0 ^ 0x7b);
        flagB = s1 % 128;
        int checkParity = s1 % 2 != 0 ? 0 : 1;
        int code = this.code;
        if (checkParity != 0) {
            try {
                int trap = 95 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        // This equals flagA + 0x25, which is 37 when flagA is 0. It only updates flagB and never
        // changes the returned code.
        int s2 = (s0 & 0x25) + (s0 | 0x25);
        flagB = s2 % 128;
        int s3 = s2 % 2;
        return code;
    }

    public ProtocolException(String message, int code) {
        super(message);
        this.code = code;
    }
}
