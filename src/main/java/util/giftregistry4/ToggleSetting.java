/*
 * An immutable label and on/off state pair; the constructor fixes both and they are only read
 * afterwards.
 */
package util.giftregistry4;

public class ToggleSetting {
    private String label;
    private boolean checked;

    public ToggleSetting(String label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return this.checked;
    }
}
