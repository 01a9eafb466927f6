package util.convert;

import util.internal.core.json.JsonFormatException;
import util.json.JsonLiteral;

/**
 * Typed reads from JSON answers and fixed-width integers.
 */
public final class Values {

    private Values() {
    }

    /** The value under the key, which must be of the given type. */
    public static <T> T getTyped(Object json, String key, Class<T> type) {
        if (!(json instanceof JsonLiteral)) {
            throw new JsonFormatException("not a JSON object where %s was expected", key);
        }
        Object value = ((JsonLiteral) json).opt(key);
        if (!type.isInstance(value)) {
            throw new JsonFormatException("%s is missing or not a %s", key, type.getSimpleName());
        }
        return type.cast(value);
    }

    /** The low {@code length} bytes of the value, most significant first. */
    public static byte[] toBytes(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }
}
