package util.filter;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.shoppingapp.browse.filters.BrowseFiltersFragment;

import util.group.FilterRow;

/**
 * One refinement group of the filter drawer: its title, its values, the dimension key the search
 * expects and the label of what is applied in it.
 */
public class FilterItem extends FilterRow<Refinement> {
    private final String name;
    private final String key;
    private final String selectedLabel;

    public FilterItem(String name, List<Refinement> refinements, String key, String selectedLabel) {
        super(name, refinements);
        this.name = name;
        this.key = key;
        this.selectedLabel = selectedLabel;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getSelectedLabel() {
        return selectedLabel;
    }

    public List<Refinement> getRefinements() {
        return getItems();
    }

    /** The search text the filters were opened with ("" when browsing a category). */
    public String getCommerceNumber() {
        return BrowseFiltersFragment.searchText != null ? BrowseFiltersFragment.searchText : "";
    }
}
