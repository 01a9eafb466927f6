package util.giftregistry4;

/**
 * An event tool not used yet: its title and the drawable of its icon.
 */
public class ToolItem {
    private final String title;
    private final int iconResId;

    public ToolItem(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
