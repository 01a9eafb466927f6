/*
 * Carries one stock-status entry, made of an offer id, SKU id, quantity and stock status, which
 * Gson fills from JSON keys of the same names. ItrStatusDto holds a list of these entries.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.itr;

import com.google.gson.annotations.SerializedName;

public class ITRStatus {

    @SerializedName("offerId")
    private String offerId;
    /**
     * Boxed Integer, so a payload without "quantity" leaves null rather than 0, and callers that
     * unbox it must check for null first.
     */
    @SerializedName("quantity")
    private Integer quantity;
    @SerializedName("skuId")
    private String skuId;
    @SerializedName("stockStatus")
    private String stockStatus;

    @SerializedName("offerId")
    public String getOfferId() {
        return offerId;
    }

    @SerializedName("quantity")
    public Integer getQuantity() {
        return quantity;
    }

    @SerializedName("skuId")
    public String getSkuId() {
        return skuId;
    }

    @SerializedName("stockStatus")
    public String getStockStatus() {
        return stockStatus;
    }

    @SerializedName("offerId")
    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    @SerializedName("quantity")
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    @SerializedName("skuId")
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    @SerializedName("stockStatus")
    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }
}
