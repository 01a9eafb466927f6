/*
 * Label, value and code for one option; getName returns the same value as getValue.
 */
package util.cart;

public class OptionItem {
    private String label;
    private String value;
    private String code;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Alias of getValue, so setValue changes both.
     */
    public String getName() {
        return value;
    }
}
