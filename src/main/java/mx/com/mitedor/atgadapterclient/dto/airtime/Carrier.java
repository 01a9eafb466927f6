/*
 * Describes one carrier by code and display name, with two lists of CarrierProduct entries, one
 * under carrierProducts and one under carrierInternet, filled from JSON by Gson through the
 * SerializedName keys. The getters return the stored lists themselves, so changes a caller makes
 * to a returned list show in this object. Either list is null when its key was absent.
 */
package mx.com.mitedor.atgadapterclient.dto.airtime;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Carrier {

  @SerializedName("carrierCode")
  private String carrierCode;

  @SerializedName("carrierDisplayName")
  private String carrierDisplayName;

  @SerializedName("carrierProducts")
  private List<CarrierProduct> carrierProducts;

  @SerializedName("carrierInternet")
  private List<CarrierProduct> carrierInternet;

  public Carrier() {
  }

  public String getCarrierCode() {
    return carrierCode;
  }

  public String getCarrierDisplayName() {
    return carrierDisplayName;
  }

  public List<CarrierProduct> getCarrierInternet() {
    return carrierInternet;
  }

  public List<CarrierProduct> getCarrierProducts() {
    return carrierProducts;
  }

  public void setCarrierCode(String carrierCode) {
    this.carrierCode = carrierCode;
  }

  public void setCarrierDisplayName(String carrierDisplayName) {
    this.carrierDisplayName = carrierDisplayName;
  }

  public void setCarrierInternet(List<CarrierProduct> carrierInternet) {
    this.carrierInternet = carrierInternet;
  }

  public void setCarrierProducts(List<CarrierProduct> carrierProducts) {
    this.carrierProducts = carrierProducts;
  }

  @Override public String toString() {
    return "Carrier{"
        + "carrierCode='"
        + carrierCode
        + '\''
        + ", carrierDisplayName='"
        + carrierDisplayName
        + '\''
        + ", carrierProducts="
        + carrierProducts
        + '\''
        + ", carrierInternet="
        + carrierInternet
        + '}';
  }

  /**
   * Takes only the products list; carrierInternet is not a parameter, so code that builds a
   * Carrier this way must call setCarrierInternet to fill the internet list.
   */
  public Carrier(String carrierCode, String carrierDisplayName,
      List<CarrierProduct> carrierProducts) {
    this.carrierCode = carrierCode;
    this.carrierDisplayName = carrierDisplayName;
    this.carrierProducts = carrierProducts;
    this.carrierInternet = getCarrierInternet();
  }
}
