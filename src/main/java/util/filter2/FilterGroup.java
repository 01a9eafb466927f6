/*
 * Model for one filter section: a title, its CartItem options passed on to FilterRow, and a
 * single-choice flag that FilterAdapter reads to draw the options as radio or check rows.
 */
package util.filter2;

import java.util.List;

import util.group.FilterRow;
import util.order3.CartItem;

public class FilterGroup extends FilterRow<CartItem> {
    private String title = "";
    private String subtitle = "";
    /**
     * Fixed at construction; there is no setter.
     */
    private boolean singleChoice = false;

    private boolean expanded = false;

    public FilterGroup(String title, List<CartItem> items, boolean singleChoice) {
        super(title, items);
        this.title = title;
        this.singleChoice = singleChoice;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The title is the key the filter listener receives.
     */
    public String getKey() {
        return title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSingleChoice() {
        return singleChoice;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
