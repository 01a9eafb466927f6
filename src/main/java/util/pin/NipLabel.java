package util.pin;

/**
 * One setting of the NIP creation screen (time limit, attempts, texts) by its label key.
 */
public class NipLabel {
    private final String key;
    private String value;

    public NipLabel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
