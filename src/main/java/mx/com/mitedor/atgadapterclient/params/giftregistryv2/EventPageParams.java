/*
 * Builds the parameters for loading a page of an event's items: event id, show-all flag, optional
 * filters, price order, page and search keyword. Filters are kept as a list of FilteringType and
 * flattened to a JSON string only when getParams runs, so changes made to the list before that
 * call are reflected.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EventPageParams extends BaseParams {

  private String eventId;
  private boolean isShowAll;
  private List<FilteringType> filteringParameters;
  private String priceOrder;
  private String currentPage;
  private String searchKeyword;

  public EventPageParams() {
  }

  public EventPageParams(String eventId, boolean isShowAll) {
    this.eventId = eventId;
    this.isShowAll = isShowAll;
  }

  public String getCurrentPage() {
    return currentPage;
  }

  public String getEventId() {
    return eventId;
  }

  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    appendParameter("eventId", eventId);
    // The primitive flag is boxed with Boolean.valueOf, so a value is appended for both true and
    // false.
    appendParameter("isShowAll", Boolean.valueOf(this.isShowAll));
    appendParameter("filteringParameters", getStringFilteringParameters());
    appendParameter("priceOrder", priceOrder);
    appendParameter("currentPage", currentPage);
    appendParameter("searchKeyword", searchKeyword);
    return super.getParams();
  }

  public String getPriceOrder() {
    return priceOrder;
  }

  public String getSearchKeyword() {
    return searchKeyword;
  }

  /**
   * Returns null when the list is null or empty, and also when Gson throws, so a failed conversion
   * and an absent filter list both yield the same null; otherwise it returns the Gson JSON array
   * of the list, one element per filter.
   */
  public String getStringFilteringParameters() {
    String json = null;
    try {
      if (filteringParameters != null && !filteringParameters.isEmpty()) {
        Gson gson = new Gson();
        json = gson.toJson(filteringParameters);
      }
    } catch (Exception e) {
      json = null;
    }
    return json;
  }

  public boolean isShowAll() {
    return isShowAll;
  }

  public void setCurrentPage(String currentPage) {
    this.currentPage = currentPage;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setFilteringParameters(List<FilteringType> filteringParameters) {
    this.filteringParameters = filteringParameters;
  }

  public void setPriceOrder(String priceOrder) {
    this.priceOrder = priceOrder;
  }

  public void setSearchKeyword(String searchKeyword) {
    this.searchKeyword = searchKeyword;
  }

  public void setShowAll(boolean showAll) {
    isShowAll = showAll;
  }
}
