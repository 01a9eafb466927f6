/*
 * Maps any int to 2048–65535 as its positive remainder mod 63488 plus 2048; decode subtracts 2048,
 * so inputs in that range come back as 0–63487.
 */
package util.stringcodec;

public final class Mod63488Codec extends CharCodec {
    /**
     * Java's % keeps the sign of x, so a negative remainder is shifted up by y; for example -5
     * with y 63488 gives 63483.
     */
    private static int positiveMod(int x, int y) {
        x %= y;
        if (x < 0)
            x += y;
        return x;
    }

    @Override
    public int encode(int ch) {
        ch = positiveMod(ch, 63488);
        ch += 2048;
        return ch;
    }

    @Override
    public int decode(int ch) {
        return ch - 2048;
    }
}
