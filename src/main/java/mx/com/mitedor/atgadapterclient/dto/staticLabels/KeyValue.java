package mx.com.mitedor.atgadapterclient.dto.staticLabels;

/**
 * One key and its value text, read-only since the fields have no setters.
 */
public class KeyValue {
    String key;
    String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
