package util.filter2;

import java.util.List;

import util.rows.FilterRow;
import util.order3.CartItem;

/**
 * Filter category. Its title doubles as the key passed to FilterListener.
 */
public class FilterGroup extends FilterRow<CartItem> {
    private String title = "";
    private String subtitle = "";
    private boolean singleChoice = false;

    /**
     * Starts collapsed and changes only through setExpanded.
     */
    private boolean expanded = false;

    public FilterGroup(String title, List<CartItem> items, boolean singleChoice) {
        super(title, items);
        this.title = title;
        this.singleChoice = singleChoice;
    }

    public String getTitle() {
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
