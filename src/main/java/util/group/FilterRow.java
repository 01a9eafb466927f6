package util.group;

import java.util.List;

/**
 * A titled group of items shown as one collapsible header in an ExpandableAdapter list.
 */
public class FilterRow<T> {
    private final String title;
    private final List<T> items;

    public FilterRow(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
