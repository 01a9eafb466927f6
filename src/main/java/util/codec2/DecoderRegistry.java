/*
 * Turns a coded string back into text by shifting each char's mapped value by a key-derived amount
 * that grows with position. Six single-key and four two-key variants are built once into lists and
 * shuffled with a fixed seed, so a small index picks the same variant on every run. The public
 * entry points take that index as a char, run the chosen variant, intern the result and turn any
 * failure into an empty string.
 */
package util.codec2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class DecoderRegistry {
    /**
     * Single-key variants in shuffled order; null until initialize runs.
     */
    private static ArrayList<SingleDecoder> decoders;
    private static ArrayList<PairDecoder> pairDecoders;
    /**
     * Also serves as the not-yet-built flag: initialize builds the lists only while it is true,
     * and clears it before building.
     */
    public static boolean enabled = true;
    /**
     * Fixed shuffle seed; changing it reorders both lists, so every stored index would pick a
     * different variant.
     */
    private static int seed = 29;

    public abstract static class SingleDecoder {
        public abstract String decodeSingle(String input, char key);
    }

    public abstract static class PairDecoder {
        public abstract String decodePair(String input, char k1, char k2);
    }

    /**
     * k1 and k2 are the two keys, and k3 is the index into the pair list.
     */
    public static String decodeByPair(String text, char k1, char k2, char k3) {
        return decodeWithPair(text, k1, k2, k3).intern();
    }

    /**
     * k1 is the key and k2 the index into the single list; interning lets equal results share one
     * instance.
     */
    public static String decodeBySingle(String text, char k1, char k2) {
        return decodeByPairIndex(text, k1, k2).intern();
    }

    /**
     * Synchronized so that concurrent first calls build the lists only once; later calls see the
     * cleared flag and skip building.
     */
    private static synchronized void initialize() {
        if (enabled) {
            enabled = false;
            decoders = new ArrayList<>(7);
            pairDecoders = new ArrayList<>(4);

            decoders.add(new OffsetSubDecoder());
            decoders.add(new DoubleSubDecoder());
            decoders.add(new TripleSubDecoder());
            decoders.add(new OffsetAddDecoder());
            decoders.add(new DoubleAddDecoder());
            decoders.add(new TripleAddDecoder());

            pairDecoders.add(new SubAddPairDecoder());
            pairDecoders.add(new AddSubPairDecoder());
            pairDecoders.add(new SubPairDecoder());
            pairDecoders.add(new AddPairDecoder());

            // A Random with the same seed gives the same permutation, so indexes stay stable
            // across runs; the two lists are shuffled independently.
            Collections.shuffle(decoders, new Random(seed));
            Collections.shuffle(pairDecoders, new Random(seed));
        }
    }

    private static String decodeByPairIndex(String text, char k1, char k2) {
        initialize();
        try {
            // The char index widens to an int; an index outside 0–5 throws, and so does a null
            // text or a code point that new String rejects, each ending in the empty string.
            return decoders.get(k2).decodeSingle(text, k1);
        } catch (Exception e) {
            return "";
        }
    }

    private static String decodeWithPair(String text, char a, char b, char pairIndex) {
        initialize();
        try {
            // Valid indexes are 0–3; anything else, or a failure inside the variant, yields the
            // empty string.
            return pairDecoders.get(pairIndex).decodePair(text, a, b);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Subtracts key plus position from each mapped value, so with key 3 the shifts for the first
     * three chars are 3, 4 and 5.
     */
    public static class OffsetSubDecoder extends SingleDecoder {
        @Override
        public String decodeSingle(String input, char key) {
            int[] out = new int[input.length()];
            int idx = 0;
            CharCursor it = new CharCursor(input);
            while (it.hasNext()) {
                int c = it.next();
                ValueMapper m = ValueMapper.forValue(c);
                // Each char gets its own mapper from its value, and the shifted value is
                // re-encoded by that same mapper; e.g. if it maps like NarrowCodec, c = 100, key 3
                // and idx 2 give 99 - 5 = 94, which is encoded as 95.
                out[idx] = m.encode(m.decode(c) - (key + idx));
                idx++;
            }
            // idx equals the input length here, and new String treats the ints as code points.
            return new String(out, 0, idx);
        }
    }

    /**
     * The key counts twice: key 3 gives shifts of 6, 7 and 8.
     */
    public static class DoubleSubDecoder extends SingleDecoder {
        @Override
        public String decodeSingle(String input, char key) {
            int[] out = new int[input.length()];
            int idx = 0;
            CharCursor it = new CharCursor(input);
            while (it.hasNext()) {
                int c = it.next();
                ValueMapper m = ValueMapper.forValue(c);
                out[idx] = m.encode(m.decode(c) - (key + key + idx));
                idx++;
            }
            return new String(out, 0, idx);
        }
    }

    /**
     * The key counts three times: key 3 gives shifts of 9, 10 and 11.
     */
    public static class TripleSubDecoder extends SingleDecoder {
        @Override
        public String decodeSingle(String input, char key) {
            int[] out = new int[input.length()];
            int idx = 0;
            CharCursor it = new CharCursor(input);
            while (it.hasNext()) {
                int c = it.next();
                ValueMapper m = ValueMapper.forValue(c);
                out[idx] = m.encode(m.decode(c) - (key + key + key + idx));
                idx++;
            }
            return new String(out, 0, idx);
        }
    }

    /**
     * Adds key plus position instead of subtracting it: key 3 gives +3, +4 and +5.
     */
    public static class OffsetAddDecoder extends SingleDecoder {
        @Override
        public String decodeSingle(String input, char key) {
            int[] out = new int[input.length()];
            int idx = 0;
            CharCursor it = new CharCursor(input);
            while (it.hasNext()) {
                int c = it.next();
                ValueMapper m = ValueMapper.forValue(c);
                out[idx] = m.encode(m.decode(c) + (key + idx));
                idx++;
            }
            return new String(out, 0, idx);
        }
    }

    /**
     * Adds twice the key plus the position.
     */
    public static class DoubleAddDecoder extends SingleDecoder {
        @Override
        public String decodeSingle(String input, char key) {
            int[] out = new int[input.length()];
            int idx = 0;
            CharCursor it = new CharCursor(input);
            while (it.hasNext()) {
                int c = it.next();
                ValueMapper m = ValueMapper.forValue(c);
                out[idx] = m.encode(m.decode(c) + (key + key + idx));
                idx++;
            }
            return new String(out, 0, idx);
        }
    }

    /**
     * Adds three times the key plus the position.
     */
    public static class TripleAddDecoder extends SingleDecoder {
        @Override
        public String decodeSingle(String input, char key) {
            int[] out = new int[input.length()];
            int idx = 0;
            CharCursor it = new CharCursor(input);
            while (it.hasNext()) {
                int c = it.next();
                ValueMapper m = ValueMapper.forValue(c);
                out[idx] = m.encode(m.decode(c) + (key + key + key + idx));
                idx++;
            }
            return new String(out, 0, idx);
        }
    }

    /**
     * The shift is k2 - (k1 + position): with k1 = 5 and k2 = 2 it is -3, -4 and -5.
     */
    public static class SubAddPairDecoder extends PairDecoder {
        @Override
        public String decodePair(String input, char k1, char k2) {
            int[] out = new int[input.length()];
            int idx = 0;
            CharCursor it = new CharCursor(input);
            while (it.hasNext()) {
                int c = it.next();
                ValueMapper m = ValueMapper.forValue(c);
                out[idx] = m.encode(m.decode(c) - (k1 + idx) + k2);
                idx++;
            }
            return new String(out, 0, idx);
        }
    }

    /**
     * The shift is (k1 + position) - k2, the negation of SubAddPairDecoder's shift.
     */
    public static class AddSubPairDecoder extends PairDecoder {
        @Override
        public String decodePair(String input, char k1, char k2) {
            int[] out = new int[input.length()];
            int idx = 0;
            CharCursor it = new CharCursor(input);
            while (it.hasNext()) {
                int c = it.next();
                ValueMapper m = ValueMapper.forValue(c);
                out[idx] = m.encode(m.decode(c) + (k1 + idx) - k2);
                idx++;
            }
            return new String(out, 0, idx);
        }
    }

    /**
     * Subtracts both keys and the position: k1 = 5 and k2 = 2 give -7, -8 and -9.
     */
    public static class SubPairDecoder extends PairDecoder {
        @Override
        public String decodePair(String input, char k1, char k2) {
            int[] out = new int[input.length()];
            int idx = 0;
            CharCursor it = new CharCursor(input);
            while (it.hasNext()) {
                int c = it.next();
                ValueMapper m = ValueMapper.forValue(c);
                out[idx] = m.encode(m.decode(c) - (k1 + idx) - k2);
                idx++;
            }
            return new String(out, 0, idx);
        }
    }

    /**
     * Adds both keys and the position: k1 = 5 and k2 = 2 give +7, +8 and +9.
     */
    public static class AddPairDecoder extends PairDecoder {
        @Override
        public String decodePair(String input, char k1, char k2) {
            int[] out = new int[input.length()];
            int idx = 0;
            CharCursor it = new CharCursor(input);
            while (it.hasNext()) {
                int c = it.next();
                ValueMapper m = ValueMapper.forValue(c);
                out[idx] = m.encode(m.decode(c) + (k1 + idx) + k2);
                idx++;
            }
            return new String(out, 0, idx);
        }
    }
}
