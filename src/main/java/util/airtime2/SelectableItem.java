/*
 * Pairs a label with a selected flag. A new instance has a null label and starts unselected.
 */
package util.airtime2;

public class SelectableItem {
    private String label;
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
