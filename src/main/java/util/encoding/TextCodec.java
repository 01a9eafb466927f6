package util.encoding;

import util.CipherState;

/**
 * Turns the text form of the built-in secrets back into bytes. Its input is always a hidden
 * string, so it refuses like the other decoders.
 */
public final class TextCodec {

    private TextCodec() {
    }

    public static byte[] decode(String text) {
        throw new CipherState.HiddenStrings();
    }
}
