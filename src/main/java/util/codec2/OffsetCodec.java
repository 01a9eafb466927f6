/*
 * Moves code points down by 127 in forward and maps any int back into 128 to 2047 in backward;
 * zero maps to zero. The shared static state fields change only inside guarded branches.
 */
package util.codec2;

public final class OffsetCodec extends CodeMapper {
    private static final int BASE_BYTE_VALUE = 127;

    public static int state = 54;
    public static int stateAlt;
    public static int one = 1;
    public static int modulus = 2;

    public static int constantThirtyFive() {
        return 35;
    }

    @Override
    public int forward(int codePoint) {

        if (codePoint == 0) return 0;

        // Code point 128 becomes 1, and backward(1) returns 128.
        int newCodePoint = codePoint - BASE_BYTE_VALUE;

        if ((state * (one + state)) % modulus != 0) {
            state = constantThirtyFive();
            stateAlt = 76;
        }

        if ((state * (one + state)) % modulus != 0) {
            state = constantThirtyFive();
            stateAlt = 6;
        }

        return newCodePoint;
    }

    @Override
    public int backward(int value) {

        // Reduces modulo 1921 so that a nonzero remainder ends up in 128 to 2047 after the offset;
        // for example, -1 gives 1920, then 2047. Any multiple of 1921 returns 0.
        int remainder = value % 1921;

        if (remainder == 0) {
            return 0;
        } else if (remainder < 0) {
            remainder = remainder + 1921;
        }

        int codePoint = remainder + BASE_BYTE_VALUE;

        return codePoint;
    }
}
