/*
 * Pairs a key with a value, a description and a selected flag for a choice list; only the value
 * can change after construction.
 */
package util.giftregistry4;

public class SelectableOption {
    private boolean selected;
    private String key;
    private String value;
    private String description;

    /**
     * The selected flag comes second, between key and value.
     */
    public SelectableOption(String key, boolean selected, String value, String description) {
        this.key = key;
        this.selected = selected;
        this.value = value;
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
