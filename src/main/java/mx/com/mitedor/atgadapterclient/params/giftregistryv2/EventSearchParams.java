/*
 * Gathers the criteria for searching events by person names, event date and type, or event number,
 * along with paging values. getParams clears the inherited map and appends the eight keys in a
 * fixed order, and every field is a string passed through as set.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.io.Serializable;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EventSearchParams extends BaseParams implements Serializable {

  private String firstNameOrNickName;

  private String lastNameOrPaternalName;

  private String motherName;

  private String eventDate;

  private String eventType;

  /**
   * Paging values are kept as text, for example "1" and "10", and passed through unchanged, with
   * no check here that they hold numbers or lie in any range.
   */
  private String pageNum;

  private String resultsPerPage;

  private String eventNumber;

  public EventSearchParams() {
  }

  public String getEventDate() {
    return eventDate;
  }

  public String getEventNumber() {
    return eventNumber;
  }

  public String getEventType() {
    return eventType;
  }

  public String getFirstNameOrNickName() {
    return firstNameOrNickName;
  }

  public String getLastNameOrPaternalName() {
    return lastNameOrPaternalName;
  }

  public String getMotherName() {
    return motherName;
  }

  public String getPageNum() {
    return pageNum;
  }

  /**
   * Every key is appended on each call, so an unset criterion still reaches appendParameter as
   * null and the base class decides what that produces.
   */
  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    appendParameter("firstNameOrNickName", firstNameOrNickName);
    appendParameter("lastNameOrPaternalName", lastNameOrPaternalName);
    appendParameter("motherName", motherName);
    appendParameter("eventDate", eventDate);
    appendParameter("eventType", eventType);
    appendParameter("pageNum", pageNum);
    appendParameter("resultsPerPage", resultsPerPage);
    appendParameter("eventNumber", eventNumber);
    return super.getParams();
  }

  public String getResultsPerPage() {
    return resultsPerPage;
  }

  public void setEventDate(String eventDate) {
    this.eventDate = eventDate;
  }

  public void setEventNumber(String eventNumber) {
    this.eventNumber = eventNumber;
  }

  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  public void setFirstNameOrNickName(String firstNameOrNickName) {
    this.firstNameOrNickName = firstNameOrNickName;
  }

  public void setLastNameOrPaternalName(String lastNameOrPaternalName) {
    this.lastNameOrPaternalName = lastNameOrPaternalName;
  }

  public void setMotherName(String motherName) {
    this.motherName = motherName;
  }

  public void setPageNum(String pageNum) {
    this.pageNum = pageNum;
  }

  public void setResultsPerPage(String resultsPerPage) {
    this.resultsPerPage = resultsPerPage;
  }
}
