/*
 * Models the reply that lists registered phones and institutional cards, together with a digital
 * wallet, a default card, a page session id and a click-to-buy flag, on top of the fields
 * inherited from AtgAdapterDto. Gson fills it through the no-argument constructor and nests
 * DigitalWallet, AirtimeCard and AirtimePhone objects under their keys. The list getters return
 * the stored lists, and any list or object whose key is missing stays null, so callers should
 * check before iterating.
 */
package mx.com.mitedor.atgadapterclient.dto.airtime;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class RegisteredPhonesDto extends AtgAdapterDto {

  @SerializedName("digitalWallet")
  private DigitalWallet digitalWallet;
  @SerializedName("defaultCard")
  private String defaultCard;
  @SerializedName("pageSessionId")
  private String pageSessionId;
  @SerializedName("clickToBuyEnabled")
  private Boolean clickToBuyEnabled;
  @SerializedName("institutionalCardsList")
  private List<AirtimeCard> institutionalCardsList;
  @SerializedName("registeredPhonesList")
  private List<AirtimePhone> registeredPhonesList;

  public RegisteredPhonesDto() {
  }

  /**
   * Returns null, not false, when the JSON had no clickToBuyEnabled key; unboxing it to boolean
   * would then throw NullPointerException.
   */
  public Boolean getClickToBuyEnabled() {
    return clickToBuyEnabled;
  }

  public String getDefaultCard() {
    return defaultCard;
  }

  public DigitalWallet getDigitalWallet() {
    return digitalWallet;
  }

  public List<AirtimeCard> getInstitutionalCardsList() {
    return institutionalCardsList;
  }

  @SerializedName("pageSessionId")
  public String getPageSessionId() {
    return pageSessionId;
  }

  public List<AirtimePhone> getRegisteredPhonesList() {
    return registeredPhonesList;
  }

  public void setClickToBuyEnabled(Boolean clickToBuyEnabled) {
    this.clickToBuyEnabled = clickToBuyEnabled;
  }

  public void setDefaultCard(String defaultCard) {
    this.defaultCard = defaultCard;
  }

  public void setDigitalWallet(DigitalWallet digitalWallet) {
    this.digitalWallet = digitalWallet;
  }

  public void setInstitutionalCardsList(List<AirtimeCard> institutionalCardsList) {
    this.institutionalCardsList = institutionalCardsList;
  }

  @SerializedName("pageSessionId")
  public void setPageSessionId(String pageSessionId) {
    this.pageSessionId = pageSessionId;
  }

  public void setRegisteredPhonesList(List<AirtimePhone> registeredPhonesList) {
    this.registeredPhonesList = registeredPhonesList;
  }

  /**
   * Leaves out digitalWallet and the inherited fields; the card and phone lists print through
   * their elements' own toString output.
   */
  @Override public String toString() {
    return "RegisteredPhonesDto{" + "defaultCard='"
        + defaultCard
        + '\''
        + ", pageSessionId='"
        + pageSessionId
        + '\''
        + ", clickToBuyEnabled="
        + clickToBuyEnabled
        + ", institutionalCardsList="
        + institutionalCardsList
        + ", registeredPhonesList="
        + registeredPhonesList
        + '}';
  }

  /**
   * Has no digitalWallet parameter, so the wallet stays null until setDigitalWallet is called.
   */
  public RegisteredPhonesDto(String defaultCard, String pageSessionId, Boolean clickToBuyEnabled,
      List<AirtimeCard> institutionalCardsList, List<AirtimePhone> registeredPhonesList) {
    this.defaultCard = defaultCard;
    this.pageSessionId = pageSessionId;
    this.clickToBuyEnabled = clickToBuyEnabled;
    this.institutionalCardsList = institutionalCardsList;
    this.registeredPhonesList = registeredPhonesList;
  }
}
