/*
 * Builds the request map for a guest view of an event's gift list, with optional category, price
 * range and page filters. getParams clears the inherited paramsMap, appends eventId, appends each
 * optional String only when non-null, appends isShowAll as a boolean and returns the base class's
 * getParams result.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.io.Serializable;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GrListGuestViewParams extends BaseParams implements Serializable {

    private String categoryId;
    private String currentPage;
    private String eventId;
    private String priceRange;
    /**
     * A primitive, so it starts false and is sent on every call; unlike the String filters it has
     * no unset state.
     */
    private boolean isShowAll;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        if (categoryId != null)
            appendParameter("categoryId", categoryId);
        if (priceRange != null)
            appendParameter("priceRange", priceRange);
        if (currentPage != null)
            appendParameter("currentPage", currentPage);
        // Uses the boolean overload of appendParameter, so a new instance sends false here unless
        // setShowAll(true) was called.
        appendParameter("isShowAll", isShowAll);
        return super.getParams();
    }

    public String getPriceRange() {
        return priceRange;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public void setShowAll(boolean showAll) {
        this.isShowAll = showAll;
    }
}
