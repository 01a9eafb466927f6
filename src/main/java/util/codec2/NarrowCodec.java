/*
 * Decodes by subtracting one, and encodes any int into 1–127 by wrapping modulo 127; e.g.
 * encode(-1) is 127.
 */
package util.codec2;

public final class NarrowCodec extends ValueMapper {
    @Override
    public int decode(int b) {
        return b - 1;
    }

    @Override
    public int encode(int v) {
        int r = v % 127;
        if (r < 0) r += 127;
        return r + 1;
    }
}
