package util.codec;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Argument checks and handling of sensitive byte arrays: copies, concatenation and wiping.
 */
public final class ArrayCodec {

    private static final SecureRandom RANDOM = new SecureRandom();

    private ArrayCodec() {
    }

    public static void requireNonNull(Object value) {
        requireNonNull(value, "argument");
    }

    public static void requireNonNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    public static void requireNonNullAll(Object... values) {
        if (values == null) {
            throw new IllegalArgumentException("arguments must not be null");
        }
        for (int i = 0; i < values.length; i++) {
            requireNonNull(values[i], "argument " + i);
        }
    }

    /** Same check as {@link #requireNonNullAll}, for the arguments of one call. */
    public static void validate(Object... values) {
        requireNonNullAll(values);
    }

    public static void requireNonEmptyString(String value, String name) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
    }

    public static void requireNonEmptyStrings(String... values) {
        requireNonNull(values);
        for (int i = 0; i < values.length; i++) {
            requireNonEmptyString(values[i], "argument " + i);
        }
    }

    public static void requireNonEmptyBytes(byte[] value, String name) {
        if (value == null || value.length == 0) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
    }

    /** The bytes from index {@code from} (inclusive) to {@code to} (exclusive). */
    public static byte[] copyRange(byte[] source, int from, int to) {
        if (from < 0 || to < from || to > source.length) {
            throw new IndexOutOfBoundsException("range " + from + ".." + to + " of " + source.length);
        }
        byte[] result = new byte[to - from];
        System.arraycopy(source, from, result, 0, result.length);
        return result;
    }

    public static void copyInto(byte[] source, int sourcePos, byte[] target, int targetPos, int length) {
        System.arraycopy(source, sourcePos, target, targetPos, length);
    }

    public static byte[] concatArrays(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part == null ? 0 : part.length;
        }
        byte[] result = new byte[length];
        int pos = 0;
        for (byte[] part : parts) {
            if (part != null) {
                System.arraycopy(part, 0, result, pos, part.length);
                pos += part.length;
            }
        }
        return result;
    }

    public static void fillRandom(byte[] data) {
        if (data != null) {
            RANDOM.nextBytes(data);
        }
    }

    /** Overwrites the bytes with random values. */
    public static void scrambleBytes(byte[] data) {
        fillRandom(data);
    }

    public static void scrambleAll(byte[]... arrays) {
        if (arrays != null) {
            for (byte[] array : arrays) {
                scrambleBytes(array);
            }
        }
    }

    /** Overwrites the bytes with zeros. */
    public static void zeroize(byte[] data) {
        if (data != null) {
            java.util.Arrays.fill(data, (byte) 0);
        }
    }

    public static void clean(byte[] data) {
        zeroize(data);
    }

    public static void clear(byte[] data) {
        zeroize(data);
    }

    public static void wipe(byte[]... arrays) {
        if (arrays != null) {
            for (byte[] array : arrays) {
                zeroize(array);
            }
        }
    }

    /** Zeroes every value of the map, then empties it. */
    public static void wipeMap(Map<String, byte[]> map) {
        if (map != null) {
            for (byte[] value : map.values()) {
                zeroize(value);
            }
            map.clear();
        }
    }

    /**
     * Fills the three block indices and the score table from the integrity checks of the native
     * library idp-shared.
     */
    public static native void fillViaReflection(byte[] blocks, byte[] table, boolean full);
}
