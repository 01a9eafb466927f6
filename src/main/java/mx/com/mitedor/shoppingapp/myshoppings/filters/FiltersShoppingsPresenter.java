/*
 * Keeps the filter groups for the purchases filter drawer. It builds one group per purchase order
 * and applies checkbox selections, then asks the view to redraw. The list it returns from
 * buildFilters is the same instance that selectFilter later changes.
 */
package mx.com.mitedor.shoppingapp.myshoppings.filters;

import java.util.ArrayList;

import util.base2.BasePresenter2;
import util.filter2.FilterGroup;
import util.order3.CartItem;
import util.order3.PurchaseOrder;

public class FiltersShoppingsPresenter extends BasePresenter2<FiltersShoppingsView> {

    private ArrayList<FilterGroup> filters = new ArrayList<>();

    public FiltersShoppingsPresenter(FiltersShoppingsView view) {
        super(view);
    }

    /**
     * Collapses every group, then expands the group whose key equals parent; in a single-choice
     * group, all items are unchecked first. Each item in that group whose subtitle matches the
     * child's, ignoring case, gets the new state, so items with duplicate subtitles change
     * together.
     */
    public void selectFilter(String parent, CartItem child, boolean isChecked) {
        for (FilterGroup filter: this.filters) {
            filter.setExpanded(false);
        }

        for (FilterGroup filter: this.filters) {
            if (filter.getKey().equals(parent)) {

                if (filter.isSingleChoice()) {
                    for (CartItem cartItem : filter.getItems()) {
                        cartItem.setChecked(false);
                    }
                }

                filter.setExpanded(true);
                for (CartItem cartItem : filter.getItems()) {
                    if (cartItem.getSubtitle().equalsIgnoreCase(child.getSubtitle())) {
                        cartItem.setChecked(isChecked);
                    }
                }

            }

        }

        getView().showFilters(filters);
    }

    /**
     * Clears the old groups first, so repeated calls never pile up. Each order gives one group
     * from its note, its items, and its negated gift-wrapped flag; an empty list gives no groups.
     */
    public ArrayList<FilterGroup> buildFilters(ArrayList<PurchaseOrder> items) {
        filters.clear();

        for (int i = 0; i < items.size(); i++) {
            FilterGroup filterGroup= new FilterGroup(
                    items.get(i).getNote(),
                    items.get(i).getItems(),
                    !items.get(i).isGiftWrapped()
            );
            filters.add(filterGroup);
        }

        return filters;
    }
}
