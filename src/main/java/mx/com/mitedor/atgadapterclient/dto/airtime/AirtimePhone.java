/*
 * Holds one registered phone with its owner, carrier, default SKU and plan type, bound to JSON
 * keys by Gson's SerializedName annotations. All fields are Strings set by Gson, the setters or
 * the six-argument constructor. The only logic is in the plan type getter, which fills in a
 * default and stores it.
 */
package mx.com.mitedor.atgadapterclient.dto.airtime;

import com.google.gson.annotations.SerializedName;

public class AirtimePhone {

  @SerializedName("phoneId")
  private String phoneId;

  @SerializedName("phoneNumber")
  private String phoneNumber;

  @SerializedName("ownerName")
  private String ownerName;

  @SerializedName("phoneCarrier")
  private String phoneCarrier;

  @SerializedName("defaultSku")
  private String defaultSku;

  @SerializedName("planType")
  private String planType;

  public AirtimePhone() {
  }

  public String getDefaultSku() {
    return defaultSku;
  }

  public String getOwnerName() {
    return ownerName;
  }

  public String getPhoneCarrier() {
    return phoneCarrier;
  }

  public String getPhoneId() {
    return phoneId;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public String getPlanType() {
    // Defaults to "airTime" when no plan type is set
    if (planType == null){
      // Writes the default into the field itself, so reading changes the object: toString shows
      // planType='null' before the first getPlanType call and planType='airTime' after it, and a
      // later Gson serialization then emits "airTime" as well.
      planType = "airTime";
    }
    return planType;
  }

  public void setDefaultSku(String defaultSku) {
    this.defaultSku = defaultSku;
  }

  public void setOwnerName(String ownerName) {
    this.ownerName = ownerName;
  }

  public void setPhoneCarrier(String phoneCarrier) {
    this.phoneCarrier = phoneCarrier;
  }

  public void setPhoneId(String phoneId) {
    this.phoneId = phoneId;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void setPlanType(String planType) {
    this.planType = planType;
  }

  /**
   * Reads planType directly rather than through getPlanType, so it does not apply the default.
   */
  @Override public String toString() {
    return "AirtimePhone{"
        + "phoneId='"
        + phoneId
        + '\''
        + ", phoneNumber='"
        + phoneNumber
        + '\''
        + ", ownerName='"
        + ownerName
        + '\''
        + ", phoneCarrier='"
        + phoneCarrier
        + '\''
        + ", defaultSku='"
        + defaultSku
        + '\''
        + ", planType='"
        + planType
        + '\''
        + '}';
  }

  public AirtimePhone(String phoneId, String phoneNumber, String ownerName, String phoneCarrier,
      String defaultSku, String planType) {
    this.phoneId = phoneId;
    this.phoneNumber = phoneNumber;
    this.ownerName = ownerName;
    this.phoneCarrier = phoneCarrier;
    this.defaultSku = defaultSku;
    this.planType = planType;
  }
}
