/*
 * Holds the values for searching products inside one event: the event id, a keyword and a show-all
 * flag. getParams clears the inherited map, appends the three keys, and boxes the primitive flag
 * with Boolean.valueOf so it is appended as true or false, with false as the value when setShowAll
 * is never called.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EventSearchProductParams extends BaseParams {
  private String eventId;
  private String searchKeyword;
  private boolean isShowAll;

  public String getEventId() {
    return eventId;
  }

  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    appendParameter("eventId", eventId);
    appendParameter("searchKeyword", searchKeyword);
    appendParameter("isShowAll", Boolean.valueOf(isShowAll));
    return super.getParams();
  }

  public String getSearchKeyword() {
    return searchKeyword;
  }

  public boolean isShowAll() {
    return isShowAll;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setSearchKeyword(String searchKeyword) {
    this.searchKeyword = searchKeyword;
  }

  public void setShowAll(boolean showAll) {
    isShowAll = showAll;
  }
}
