/*
 * Maps a character value to one of three shared codecs by its range (zero and 128–2047, 1–127,
 * 2048 and up), and each codec's encode returns values inside that same range.
 */
package util.stringcodec;

public abstract class CharCodec {
    public static final CharCodec codec127   = new Mod127Codec();
    public static final CharCodec codec1921  = new Mod1921Codec();
    public static final CharCodec codec63488 = new Mod63488Codec();

    public static CharCodec forChar(int ch) {
        if (ch == 0)
            return codec1921;

        if ((ch & 0xF800) != 0)
            return codec63488;

        if ((ch & 0x780) != 0)
            return codec1921;

        return codec127;
    }

    public abstract int encode(int ch);

    public abstract int decode(int ch);
}
