/*
 * View contract the filters presenter uses to redraw the filter groups.
 */
package mx.com.mitedor.shoppingapp.myshoppings.filters;

import java.util.ArrayList;

import util.base2.BaseView2;
import util.filter2.FilterGroup;

public interface FiltersShoppingsView extends BaseView2 {
    void showFilters(ArrayList<FilterGroup> filterGroups);
}
