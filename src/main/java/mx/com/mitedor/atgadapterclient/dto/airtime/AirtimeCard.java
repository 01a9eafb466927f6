/*
 * Holds one payment card as Gson maps it to and from JSON, with each field bound to the key named
 * in its SerializedName annotation. Gson fills a fresh instance through the no-argument
 * constructor and reflection, while other code can build one with the six-argument constructor or
 * the setters. The flags are Boolean wrappers, so a key missing from the JSON leaves the field
 * null rather than false, and callers that unbox a flag must check for null first.
 */
package mx.com.mitedor.atgadapterclient.dto.airtime;

import com.google.gson.annotations.SerializedName;

public class AirtimeCard {

  @SerializedName("activityId")
  private String activityId;

  @SerializedName("autoEnroll")
  private Boolean autoEnroll;

  @SerializedName("blockCodes")
  private String blockCodes;

  /**
   * The JSON key and the field keep the "is" prefix while the accessors drop it
   * (getExcludeRUCFlow, setExcludeRUCFlow); Gson binds through the field and its annotation, so
   * renaming an accessor does not change the JSON key.
   */
  @SerializedName("isExcludeRUCFlow")
  private Boolean isExcludeRUCFlow;

  @SerializedName("isExpired")
  private Boolean isExpired;

  @SerializedName("isFrictionFree")
  private Boolean isFrictionFree;

  @SerializedName("isTrusted")
  private Boolean isTrusted;

  @SerializedName("isVirtual")
  private Boolean isVirtual;

  @SerializedName("lpCardStatus")
  private Boolean lpCardStatus;

  @SerializedName("inReliableList")
  private Boolean inReliableList;

  @SerializedName("isReliable")
  private Boolean isReliable;

  @SerializedName("nickname")
  private String nickname;

  @SerializedName("creditCardNumber")
  private String creditCardNumber;

  @SerializedName("cardId")
  private String cardId;

  @SerializedName("cardType")
  private String cardType;

  /**
   * Leaves every field null; Gson calls it first and then sets only the fields whose keys appear
   * in the JSON.
   */
  public AirtimeCard() {
  }

  public String getActivityId() {
    return activityId;
  }

  public Boolean getAutoEnroll() {
    return autoEnroll;
  }

  public String getBlockCodes() {
    return blockCodes;
  }

  public String getCardId() {
    return cardId;
  }

  public String getCardType() {
    return cardType;
  }

  public String getCreditCardNumber() {
    return creditCardNumber;
  }

  public Boolean getExcludeRUCFlow() {
    return isExcludeRUCFlow;
  }

  public Boolean getExpired() {
    return isExpired;
  }

  public Boolean getFrictionFree() {
    return isFrictionFree;
  }

  public Boolean getInReliableList() {
    return inReliableList;
  }

  public Boolean getLpCardStatus() {
    return lpCardStatus;
  }

  public String getNickname() {
    return nickname;
  }

  public Boolean getReliable() {
    return isReliable;
  }

  public Boolean getTrusted() {
    return isTrusted;
  }

  public Boolean getVirtual() {
    return isVirtual;
  }

  public void setActivityId(String activityId) {
    this.activityId = activityId;
  }

  public void setAutoEnroll(Boolean autoEnroll) {
    this.autoEnroll = autoEnroll;
  }

  public void setBlockCodes(String blockCodes) {
    this.blockCodes = blockCodes;
  }

  public void setCardId(String cardId) {
    this.cardId = cardId;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public void setCreditCardNumber(String creditCardNumber) {
    this.creditCardNumber = creditCardNumber;
  }

  public void setExcludeRUCFlow(Boolean excludeRUCFlow) {
    isExcludeRUCFlow = excludeRUCFlow;
  }

  public void setExpired(Boolean expired) {
    isExpired = expired;
  }

  public void setFrictionFree(Boolean frictionFree) {
    isFrictionFree = frictionFree;
  }

  public void setInReliableList(Boolean inReliableList) {
    this.inReliableList = inReliableList;
  }

  public void setLpCardStatus(Boolean lpCardStatus) {
    this.lpCardStatus = lpCardStatus;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setReliable(Boolean reliable) {
    isReliable = reliable;
  }

  public void setTrusted(Boolean trusted) {
    isTrusted = trusted;
  }

  public void setVirtual(Boolean virtual) {
    isVirtual = virtual;
  }

  /**
   * Prints only inReliableList, isReliable, nickname, creditCardNumber, cardId and cardType; the
   * other nine fields, such as activityId and the expiry and trust flags, never appear, so a log
   * line built from this cannot show them.
   */
  @Override public String toString() {
    return "AirtimeCard{" + "inReliableList=" + inReliableList +
        ", isReliable=" + isReliable +
        ", nickname='" + nickname + '\'' +
        ", creditCardNumber='" + creditCardNumber + '\'' +
        ", cardId='" + cardId + '\'' +
        ", cardType='" + cardType + '\'' +
        '}';
  }

  /**
   * Sets the same six fields that toString prints and leaves the other nine null, for example
   * autoEnroll and isExpired, until a setter is called.
   */
  public AirtimeCard(Boolean inReliableList, Boolean isReliable, String nickname,
      String creditCardNumber, String cardId, String cardType) {
    this.inReliableList = inReliableList;
    this.isReliable = isReliable;
    this.nickname = nickname;
    this.creditCardNumber = creditCardNumber;
    this.cardId = cardId;
    this.cardType = cardType;
  }
}
