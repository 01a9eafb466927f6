/*
 * Works like NarrowCodec over 1921 slots from 128 to 2047, with 0 kept as 0 both ways; any
 * multiple of 1921, e.g. -1921, also encodes to 0.
 */
package util.codec2;

public final class WideCodec extends ValueMapper {
    @Override
    public int decode(int b) {
        if (b == 0) return 0;
        return (b - 127);
    }

    @Override
    public int encode(int v) {
        int r = v % 1921;
        if (r == 0) return 0;
        if (r < 0) r += 1921;
        return r + 127;
    }
}
