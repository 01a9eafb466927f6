/*
 * Maps a remainder mod 1921 to 128–2047, except that multiples of 1921 give 0; decode keeps 0 as 0
 * and otherwise subtracts 127.
 */
package util.stringcodec;

public final class Mod1921Codec extends CharCodec {
    @Override
    public int encode(int ch) {
        int i = ch % 1921;
        if (i == 0)
            return 0;
        if (i < 0)
            i += 1921;
        i += 127;
        return i;
    }

    @Override
    public int decode(int ch) {
        if (ch == 0)
            return 0;
        return ch - 127;
    }

}
