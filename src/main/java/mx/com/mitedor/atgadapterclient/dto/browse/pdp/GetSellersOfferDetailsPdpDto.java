/*
 * Maps the JSON response listing sellers' offer details for a product. Gson fills each field by
 * its @SerializedName key, and callers use plain getters and setters. Delivery-day estimates and
 * messages are kept as unparsed strings, and an error message field travels alongside the data in
 * the same object. Any shared response fields come from AtgAdapterDto.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSellersOfferDetailsPdpDto extends AtgAdapterDto {

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;
    @Expose
    @SerializedName("estimatedDeliveryBTMessage")
    private String estimatedDeliveryBTMessage;
    /**
     * Both day estimates stay as raw strings, leaving conversion to numbers or dates to callers.
     * An absent key leaves null.
     */
    @Expose
    @SerializedName("estimatedDeliveryDaysCnC")
    private String estimatedDeliveryDaysCnC;
    @Expose
    @SerializedName("estimatedDeliveryDaysHome")
    private String estimatedDeliveryDaysHome;
    @Expose
    @SerializedName("marketplaceBTMessage")
    private String marketplaceBTMessage;
    @Expose
    @SerializedName("marketplaceSLMessage")
    private String marketplaceSLMessage;
    @Expose
    @SerializedName("s")
    private String s;
    /**
     * Parsed from the JSON array sellersOfferDetails into SellersOfferDetails objects. It is null
     * if the key is missing and empty if the array is empty.
     */
    @Expose
    @SerializedName("sellersOfferDetails")
    private List<SellersOfferDetails> sellersOfferDetails;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getEstimatedDeliveryBTMessage() {
        return estimatedDeliveryBTMessage;
    }

    public String getEstimatedDeliveryDaysCnC() {
        return estimatedDeliveryDaysCnC;
    }

    public String getEstimatedDeliveryDaysHome() {
        return estimatedDeliveryDaysHome;
    }

    public String getMarketplaceBTMessage() {
        return marketplaceBTMessage;
    }

    public String getMarketplaceSLMessage() {
        return marketplaceSLMessage;
    }

    public String getS() {
        return s;
    }

    public List<SellersOfferDetails> getSellersOfferDetails() {
        return sellersOfferDetails;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setEstimatedDeliveryBTMessage(String estimatedDeliveryBTMessage) {
        this.estimatedDeliveryBTMessage = estimatedDeliveryBTMessage;
    }

    public void setEstimatedDeliveryDaysCnC(String estimatedDeliveryDaysCnC) {
        this.estimatedDeliveryDaysCnC = estimatedDeliveryDaysCnC;
    }

    public void setEstimatedDeliveryDaysHome(String estimatedDeliveryDaysHome) {
        this.estimatedDeliveryDaysHome = estimatedDeliveryDaysHome;
    }

    public void setMarketplaceBTMessage(String marketplaceBTMessage) {
        this.marketplaceBTMessage = marketplaceBTMessage;
    }

    public void setMarketplaceSLMessage(String marketplaceSLMessage) {
        this.marketplaceSLMessage = marketplaceSLMessage;
    }

    public void setS(String s) {
        this.s = s;
    }

    /**
     * Stores the caller's list reference directly, with no copy.
     */
    public void setSellersOfferDetails(List<SellersOfferDetails> sellersOfferDetails) {
        this.sellersOfferDetails = sellersOfferDetails;
    }
}
