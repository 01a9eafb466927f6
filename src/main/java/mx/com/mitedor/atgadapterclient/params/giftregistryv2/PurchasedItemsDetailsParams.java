/*
 * Builds the request map for a page of an event's purchased items, with optional filtering and
 * sorting lists. getParams clears the inherited paramsMap and appends eventId and type as they are
 * set. It turns showAll and currentPage into text, encodes each list as a JSON string with Gson
 * and returns the base class's getParams result.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class PurchasedItemsDetailsParams extends BaseParams {

    /**
     * A primitive int, so an unset page is sent as "0"; showAll likewise goes out as "false" until
     * it is set.
     */
    private int currentPage;
    private String eventId;
    private List<FilteringType> filteringParameters;
    private boolean showAll;
    private List<FilteringType> sortingParameters;
    private String type;

    public int getCurrentPage() {
        return currentPage;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("type", type);
        appendParameter("showAll", String.valueOf(showAll));
        appendParameter("currentPage", String.valueOf(currentPage));
        appendParameter("filteringParameters", getStringFilteringParameters());
        appendParameter("sortingParameters", getStringSortingParameters());
        return super.getParams();
    }

    public String getStringFilteringParameters() {
        if (filteringParameters == null) {
            return null;
        }
        // Gson writes the whole list as a JSON array, so an empty list gives "[]" while a null
        // list gives null, and the two cases reach appendParameter differently.
        return new Gson().toJson(filteringParameters);
    }

    public String getStringSortingParameters() {
        if (sortingParameters == null) {
            return null;
        }
        return new Gson().toJson(sortingParameters);
    }

    public String getType() {
        return type;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFilteringParameters(List<FilteringType> filteringParameters) {
        this.filteringParameters = filteringParameters;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setSortingParameters(List<FilteringType> sortingParameters) {
        this.sortingParameters = sortingParameters;
    }

    public void setType(String type) {
        this.type = type;
    }
}
