/*
 * Lists what a filter and search screen must support so search results, refinement groups,
 * selected refinements, item counts, loading and refresh state, scrolling and alert messages can
 * be pushed onto it. Callers depend only on these methods.
 */
package mx.com.mitedor.shoppingapp.browse.filters;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.search.ProductsListingData;
import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.atgadapterclient.dto.browse.search.RefinementGroup;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SearchDto;

public interface FilterView {
    void addRefinementGroup(RefinementGroup refinementGroup);

    void clearFilters();

    void displayNewSearch(SearchDto searchDto);

    void displaySearch(SearchDto searchDto);

    void scrollToPosition(int position);

    /**
     * Pairs a display label with the refinement that has the given id.
     */
    void setCategoryLabel(String refinementId, String label);

    void setLoadingState(boolean refresh, boolean show);

    void setRefreshing(boolean refresh);

    void showAlert(String message);

    void showItemCount(int count);

    void showProducts(ProductsListingData productsList, List<Refinement> selectedRefinements);

    void showRefinementGroups(List<RefinementGroup> refinementGroups);
}
