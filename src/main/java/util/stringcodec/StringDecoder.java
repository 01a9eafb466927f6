/*
 * Turns an encoded string back into text: decode lazily builds six per-character decoders in a
 * seeded shuffled order, picks one by the decoder argument, and returns the interned result. Each
 * decoder walks the string with a CharReader, picks a CharCodec by the char's range, strips the
 * codec offset, adds or subtracts a multiple of mod plus the char's index, and re-encodes with the
 * same codec. As a result every output char stays in its input char's range. Any exception during
 * decoding yields an empty string.
 */
package util.stringcodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class StringDecoder {
    private static ArrayList<Decoder> decoders;
    private static ArrayList<Marker2> markers;

    private static int seed = 89;

    /**
     * The decoder index refers to the shuffled order from init, so changing the seed or the order
     * of the add calls changes which decoder each index reaches.
     */
    private static String decodeWith(String str, char mod, char decoder) {
        init();

        try {
            Decoder d = decoders.get((int) decoder);
            return d.decode(str, mod);
        } catch (Exception e) {
            // Indexes of six or more, a null str and any other failure end up here as an empty
            // string.
            return "";
        }
    }

    public static String decode(String str, char mod, char decoder) {
        String s = decodeWith(str, mod, decoder);
        // Interning returns the pooled instance, so equal decoded strings share one object.
        return s.intern();
    }

    /**
     * needsInit is checked and cleared under the class lock, so concurrent first calls build the
     * lists only once, until needsInit is set true again.
     */
    private static synchronized void init() {
        if (!needsInit)
            return;

        needsInit = false;

        decoders = new ArrayList<>(7);
        markers = new ArrayList<>(4);

        decoders.add(new SubSingleDecoder());
        decoders.add(new SubDoubleDecoder());
        decoders.add(new SubTripleDecoder());

        decoders.add(new AddSingleDecoder());
        decoders.add(new AddDoubleDecoder());
        decoders.add(new AddTripleDecoder());

        markers.add(new FourthMarker());
        markers.add(new ThirdMarker());
        markers.add(new SecondMarker());
        markers.add(new FirstMarker());

        // Fixed seed, so the shuffled order is the same on every run
        Collections.shuffle(decoders, new Random(seed));
        // Markers get their own Random with the same seed, so their order does not depend on the
        // decoders' shuffle.
        Collections.shuffle(markers, new Random(seed));
    }

    /**
     * Public and not volatile; setting it back to true makes the next decode rebuild both lists,
     * in the same order because the seed is fixed.
     */
    public static boolean needsInit = true;

    public static class FirstMarker extends Marker2 {
    }

    public static class SecondMarker extends Marker2 {
    }

    public static class ThirdMarker extends Marker2 {
    }

    public static class FourthMarker extends Marker2 {
    }

    /**
     * Marker types have no members; the shown code only creates and shuffles them in init.
     */
    public static abstract class Marker2 {
    }

    /**
     * The implementations below map str char by char, producing one output char per input char.
     */
    public static abstract class Decoder {
        public abstract String decode(String str, char mod);
    }

    public static class AddTripleDecoder extends Decoder {
        @Override
        public String decode(String str, char mod) {
            // Sized to the input because each char yields exactly one code no larger than 65535,
            // so new String makes one char per code.
            int codes[] = new int[str.length()];
            CharReader reader = new CharReader(str);
            int i = 0;
            while (reader.hasNext()) {
                int ch = reader.next();
                // The codec chosen from the input char is reused for encoding, which keeps the
                // output in the same range: 1–127, 0 or 128–2047, or 2048–65535.
                CharCodec codec = CharCodec.forChar(ch);
                int value = codec.decode(ch);
                // mod is promoted to int, so three times mod plus the index cannot overflow.
                // Example: with mod 5, 'a' (97) at index 0 decodes to 96, becomes 111 and encodes
                // to 112.
                int min = mod + mod + mod + i;
                value += min;
                codes[i++] = codec.encode(value);
            }
            return new String(codes, 0, i);
        }
    }

    public static class AddDoubleDecoder extends Decoder {
        @Override
        public String decode(String str, char mod) {
            int codes[] = new int[str.length()];
            CharReader reader = new CharReader(str);
            int i = 0;
            while (reader.hasNext()) {
                int ch = reader.next();
                CharCodec codec = CharCodec.forChar(ch);
                int value = codec.decode(ch);
                int min = mod + mod + i;
                value += min;
                codes[i++] = codec.encode(value);
            }
            return new String(codes, 0, i);
        }
    }

    public static class AddSingleDecoder extends Decoder {
        @Override
        public String decode(String str, char mod) {
            int codes[] = new int[str.length()];
            CharReader reader = new CharReader(str);
            int i = 0;
            while (reader.hasNext()) {
                int ch = reader.next();
                CharCodec codec = CharCodec.forChar(ch);
                int value = codec.decode(ch);
                // Example: with mod 5, 'a' (97) at index 2 decodes to 96, gains 7 and encodes to
                // 104.
                int min = mod + i;
                value += min;
                codes[i++] = codec.encode(value);
            }
            return new String(codes, 0, i);
        }
    }

    public static class SubTripleDecoder extends Decoder {
        @Override
        public String decode(String str, char mod) {
            int codes[] = new int[str.length()];
            CharReader reader = new CharReader(str);
            int i = 0;
            while (reader.hasNext()) {
                int ch = reader.next();
                CharCodec codec = CharCodec.forChar(ch);
                int value = codec.decode(ch);
                int min = mod + mod + mod + i;
                // Subtraction can go negative and the codec's positive remainder wraps it.
                // Example: 'A' (65) at index 0 with mod 100 decodes to 64, drops to -236 and
                // encodes to 19.
                value -= min;
                codes[i++] = codec.encode(value);
            }
            return new String(codes, 0, i);
        }
    }

    public static class SubDoubleDecoder extends Decoder {
        @Override
        public String decode(String str, char mod) {
            int codes[] = new int[str.length()];
            CharReader reader = new CharReader(str);
            int i = 0;
            while (reader.hasNext()) {
                int ch = reader.next();
                CharCodec codec = CharCodec.forChar(ch);
                int value = codec.decode(ch);
                int min = mod + mod + i;
                value -= min;
                codes[i++] = codec.encode(value);
            }
            return new String(codes, 0, i);
        }
    }

    public static class SubSingleDecoder extends Decoder {
        @Override
        public String decode(String str, char mod) {
            int codes[] = new int[str.length()];
            CharReader reader = new CharReader(str);
            int i = 0;
            while (reader.hasNext()) {
                int ch = reader.next();
                CharCodec codec = CharCodec.forChar(ch);
                int value = codec.decode(ch);
                int min = mod + i;
                // Same offset as AddSingleDecoder with the sign flipped; with mod 5, 'a' at index
                // 0 gives 96 - 5 = 91, encoded as 92.
                value -= min;
                codes[i++] = codec.encode(value);
            }
            return new String(codes, 0, i);
        }
    }
}
