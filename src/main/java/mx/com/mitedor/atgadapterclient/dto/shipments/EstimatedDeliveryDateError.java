/*
 * Pairs a sku id with the error message reported for it, as one entry in
 * EstimatedDeliveryDateDto's eddErrorMessages.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments;

import com.google.gson.annotations.SerializedName;

public class EstimatedDeliveryDateError {

    @SerializedName("skuId")
    private String skuId;
    @SerializedName("errorMessage")
    private String errorMessage;

 /**
  * Leaves both fields null until set.
  */
 public EstimatedDeliveryDateError() {
    }

   public String getErrorMessage() {
    return errorMessage;
  }

    public String getSkuId() {
        return skuId;
    }

    public void setErrorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
   }

    public void setSkuId(String skuId) {
      this.skuId = skuId;
   }

    @Override
    public String toString() {
        return "EstimatedDeliveryDateError{" +
                "skuId='" + skuId + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }

    /**
     * Takes the sku id first, then the message; both are String, so swapped arguments still
     * compile.
     */
    public EstimatedDeliveryDateError(String skuId, String errorMessage) {
        this.skuId = skuId;
        this.errorMessage = errorMessage;
    }
}
