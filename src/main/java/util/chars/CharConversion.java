package util.chars;

import java.nio.charset.StandardCharsets;

/**
 * Turns text into the bytes a secure buffer keeps.
 */
public final class CharConversion {

    private CharConversion() {
    }

    /** The UTF-8 bytes of the text. */
    public static byte[] fromString(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
