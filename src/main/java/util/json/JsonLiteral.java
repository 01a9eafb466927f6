package util.json;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object: named values read by {@link LenientParser} or put by the caller.
 */
public class JsonLiteral {

    /** The value of the literal true. */
    public static final Object FIRST_KEYWORD_VALUE = Boolean.TRUE;
    /** The value of the literal false. */
    public static final Object SECOND_KEYWORD_VALUE = Boolean.FALSE;
    /** The value of the literal null. */
    public static final Object THIRD_KEYWORD_VALUE = new Sentinel();

    private final Map<String, Object> values = new LinkedHashMap<>();

    public JsonLiteral() {
    }

    public JsonLiteral(String source) throws JsonException {
        this(new LenientParser(source));
    }

    /** Reads an object at the parser's position: {"name": value, ...}. */
    public JsonLiteral(LenientParser parser) throws JsonException {
        if (parser.skipSpace() != '{') {
            throw parser.error("A JSON object must begin with '{'");
        }
        while (true) {
            char c = parser.skipSpace();
            if (c == '}') {
                return;
            }
            if (c == 0) {
                throw parser.error("A JSON object must end with '}'");
            }
            parser.back();
            String key = parser.parseValue().toString();
            c = parser.skipSpace();
            if (c == '=') {
                if (parser.next() != '>') {
                    parser.back();
                }
            } else if (c != ':') {
                throw parser.error("Expected a ':' after a key");
            }
            values.put(key, parser.parseValue());
            c = parser.skipSpace();
            if (c == '}') {
                return;
            }
            if (c != ',' && c != ';') {
                throw parser.error("Expected a ',' or '}'");
            }
        }
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public Object opt(String key) {
        return key == null ? null : values.get(key);
    }

    public Object get(String key) throws JsonException {
        Object value = opt(key);
        if (value == null) {
            throw new JsonException("JSON object has no value for " + quote(key));
        }
        return value;
    }

    public String getString(String key) throws JsonException {
        return get(key).toString();
    }

    /** Puts a value; a null value removes the key. */
    public JsonLiteral put(String key, Object value) {
        if (key == null) {
            throw new IllegalArgumentException("key must not be null");
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    public java.util.Enumeration<String> keys() {
        return java.util.Collections.enumeration(values.keySet());
    }

    public int length() {
        return values.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(quote(entry.getKey())).append(':').append(valueToString(entry.getValue()));
        }
        return sb.append('}').toString();
    }

    /** The JSON text of a value. */
    public static String valueToString(Object value) {
        if (value == null || value instanceof Sentinel) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof JsonLiteral
                || value instanceof JsonArray) {
            return value.toString();
        }
        return quote(value.toString());
    }

    /** The text in double quotes, with JSON escapes. */
    public static String quote(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 2).append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < ' ') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }
}
