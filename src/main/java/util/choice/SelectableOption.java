/*
 * Immutable value for one choice: a code, a visible label and whether it starts selected. With no
 * setters, the selection state is fixed per instance.
 */
package util.choice;

public class SelectableOption {
    private boolean selected;
    private String code;
    private String label;

    public SelectableOption(boolean selected, String code, String label) {
        this.selected = selected;
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isSelected() {
        return this.selected;
    }

}
