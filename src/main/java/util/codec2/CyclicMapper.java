/*
 * Maps between a value and a slot in 1–127: forward steps down by one, and backward wraps any int
 * into that range.
 */
package util.codec2;

public final class CyclicMapper extends CodeMapper {
    public static int seedH = 9, seedI = 0, seedJ = 2,seedK = 1;

    public static int getTwo() {
        return 2;
    }

    public static int getFortyTwo() {
        return 42;
    }
    @Override
    public int forward(int b) {
        if ((seedH * (seedH + seedK)) % seedJ != seedI) {
            seedH = getFortyTwo();
            seedI = 31;
        }
        return b - 1;
    }

    @Override
    public int backward(int b) {
        if ((seedH * (seedH + seedK)) % getTwo() != seedI) {
            if ((seedH * (seedH + seedK)) % seedJ != 0) {
                seedH = 53;
                seedI = getFortyTwo();
            }
            seedH = getFortyTwo();
            seedI = getFortyTwo();
        }
        // Java's % keeps the sign of b, so a negative remainder is moved up by 127: -1 gives 126
        // and then 127, and 127 gives 0 and then 1.
        int r = (b) % 127;
        if (r < 0) r += 127;
        return r + 1;
    }
}
