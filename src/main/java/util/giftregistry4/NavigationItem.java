/*
 * Describes one entry of a navigation menu: an id, a nesting depth, a title string resource,
 * hidden and enabled flags, child entries and the click handler to run. It is a plain object, not
 * Parcelable, and holds a View.OnClickListener directly.
 */
package util.giftregistry4;

import android.view.View;

import java.util.List;

public class NavigationItem {

    private int id;
    private int depth;
    /**
     * Holds a string resource id rather than the title text itself.
     */
    private int titleResId;
    private boolean hidden;
    private boolean enabled;
    private List<NavigationItem> children;
    private View.OnClickListener clickListener;

    /**
     * This constructor always sets hidden to false; use the seven-argument form to create a hidden
     * entry.
     */
    public NavigationItem(int id, int depth, int titleResId, boolean enabled, List<NavigationItem> children, View.OnClickListener clickListener) {
        this.id = id;
        this.depth = depth;
        this.titleResId = titleResId;
        this.enabled = enabled;
        this.children = children;
        this.clickListener = clickListener;
        this.hidden = false;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getId() {
        return id;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Same as the six-argument constructor but with hidden passed explicitly, placed between
     * titleResId and enabled.
     */
    public NavigationItem(int id, int depth, int titleResId, boolean hidden, boolean enabled, List<NavigationItem> children, View.OnClickListener clickListener) {
        this.id = id;
        this.depth = depth;
        this.titleResId = titleResId;
        this.enabled = enabled;
        this.children = children;
        this.clickListener = clickListener;
        this.hidden = hidden;
    }
}
