/*
 * Holds the JSON response carrying offer and price data for a product page. Gson fills each
 * annotated field by its serialized key, and callers read or replace values through plain getters
 * and setters. Price bounds and the range flag arrive as strings, so any numeric or boolean use
 * needs parsing by the caller. The class adds no behaviour beyond field access and inherits any
 * shared response fields from AtgAdapterDto.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAllOffersPdpDto extends AtgAdapterDto {

    @Expose
    @SerializedName("estimatedDeliveryBTMessage")
    private String estimatedDeliveryBTMessage;
    @Expose
    @SerializedName("finalPriceMax")
    private String finalPriceMax;
    /**
     * The min and max price pairs are kept as raw strings, so no rounding or number parsing
     * happens here. A missing key leaves the field null.
     */
    @Expose
    @SerializedName("finalPriceMin")
    private String finalPriceMin;
    @Expose
    @SerializedName("listPriceMax")
    private String listPriceMax;
    @Expose
    @SerializedName("listPriceMin")
    private String listPriceMin;
    @Expose
    @SerializedName("marketplaceBTMessage")
    private String marketplaceBTMessage;
    @Expose
    @SerializedName("marketplaceSLMessage")
    private String marketplaceSLMessage;
    @Expose
    @SerializedName("priceRangeFlag")
    private String priceRangeFlag;
    @Expose
    @SerializedName("s")
    private String s;
    /**
     * Gson builds this list from the JSON array under skuOffers. It stays null when the key is
     * absent, and an empty array gives an empty list.
     */
    @Expose
    @SerializedName("skuOffers")
    private List<SkuOffers> skuOffers;

    public String getEstimatedDeliveryBTMessage() {
        return estimatedDeliveryBTMessage;
    }

    public String getFinalPriceMax() {
        return finalPriceMax;
    }

    public String getFinalPriceMin() {
        return finalPriceMin;
    }

    public String getListPriceMax() {
        return listPriceMax;
    }

    public String getListPriceMin() {
        return listPriceMin;
    }

    public String getMarketplaceBTMessage() {
        return marketplaceBTMessage;
    }

    public String getMarketplaceSLMessage() {
        return marketplaceSLMessage;
    }

    public String getPriceRangeFlag() {
        return priceRangeFlag;
    }

    public String getS() {
        return s;
    }

    public List<SkuOffers> getSkuOffers() {
        return skuOffers;
    }

    public void setEstimatedDeliveryBTMessage(String estimatedDeliveryBTMessage) {
        this.estimatedDeliveryBTMessage = estimatedDeliveryBTMessage;
    }

    public void setFinalPriceMax(String finalPriceMax) {
        this.finalPriceMax = finalPriceMax;
    }

    public void setFinalPriceMin(String finalPriceMin) {
        this.finalPriceMin = finalPriceMin;
    }

    public void setListPriceMax(String listPriceMax) {
        this.listPriceMax = listPriceMax;
    }

    public void setListPriceMin(String listPriceMin) {
        this.listPriceMin = listPriceMin;
    }

    public void setMarketplaceBTMessage(String marketplaceBTMessage) {
        this.marketplaceBTMessage = marketplaceBTMessage;
    }

    public void setMarketplaceSLMessage(String marketplaceSLMessage) {
        this.marketplaceSLMessage = marketplaceSLMessage;
    }

    public void setPriceRangeFlag(String priceRangeFlag) {
        this.priceRangeFlag = priceRangeFlag;
    }

    public void setS(String s) {
        this.s = s;
    }

    /**
     * The reference is stored as given, with no copy, so later changes the caller makes to the
     * list show through getSkuOffers.
     */
    public void setSkuOffers(List<SkuOffers> skuOffers) {
        this.skuOffers = skuOffers;
    }
}
