/*
 * Maps any int to 1–127 as its positive remainder mod 127 plus one, and decode undoes only the
 * plus one.
 */
package util.stringcodec;

public final class Mod127Codec extends CharCodec {
    @Override
    public int encode(int ch) {
        int i = ch % 127;
        if (i < 0)
            i += 127;
        i++;
        return i;
    }

    @Override
    public int decode(int ch) {
        return ch - 1;
    }
}
