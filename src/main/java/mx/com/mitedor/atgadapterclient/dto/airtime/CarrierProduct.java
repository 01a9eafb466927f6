/*
 * Pairs a product's display name with its SKU, bound to the "displayName" and "sku" JSON keys;
 * Carrier holds lists of these for its products and internet offers.
 */
package mx.com.mitedor.atgadapterclient.dto.airtime;

import com.google.gson.annotations.SerializedName;

public class CarrierProduct {

  @SerializedName("displayName")
  private String displayName;

  @SerializedName("sku")
  private String sku;

  public CarrierProduct() {
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getSku() {
    return sku;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setSku(String sku) {
    this.sku = sku;
  }

  @Override public String toString() {
    return "CarrierProduct{" + "displayName='"
        + displayName
        + '\''
        + ", sku='"
        + sku
        + '\''
        + '}';
  }

  /**
   * Stores both values as given, with no check for null or empty strings.
   */
  public CarrierProduct(String displayName, String sku) {
    this.displayName = displayName;
    this.sku = sku;
  }
}
