package util.parser;

import java.nio.charset.StandardCharsets;

import util.codec.ArrayCodec;
import util.ffi.PinSession;

/**
 * Turns the text of a PIN into a PIN session of the native library.
 */
public class SessionParser {

    /** A session over the UTF-8 bytes of the text, with no weighting of its positions. */
    public PinSession parse(String text) {
        ArrayCodec.requireNonNull(text, "text");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        try {
            return new PinSession(bytes, new short[bytes.length]);
        } finally {
            ArrayCodec.zeroize(bytes);
        }
    }
}
