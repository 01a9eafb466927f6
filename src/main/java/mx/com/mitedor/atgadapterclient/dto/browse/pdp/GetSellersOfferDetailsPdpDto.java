package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.a;
import util.u5.c;

/**
 * Seller offer details for a product page. All fields are nullable, and the setters store values
 * without checks.
 */
public class GetSellersOfferDetailsPdpDto extends AtgAdapterDto {

    /**
     * errorMessage and the data fields are independent; nothing here clears one when the other is
     * set.
     */
    @a
    @c("errorMessage")
    private String errorMessage;
    @a
    @c("estimatedDeliveryBTMessage")
    private String estimatedDeliveryBTMessage;
    /**
     * The delivery day counts are Strings. Parse them before arithmetic, because "3" + "2"
     * concatenates to "32" instead of adding to 5.
     */
    @a
    @c("estimatedDeliveryDaysCnC")
    private String estimatedDeliveryDaysCnC;
    @a
    @c("estimatedDeliveryDaysHome")
    private String estimatedDeliveryDaysHome;
    @a
    @c("marketplaceBTMessage")
    private String marketplaceBTMessage;
    @a
    @c("marketplaceSLMessage")
    private String marketplaceSLMessage;
    @a
    @c("s")
    private String s;
    /**
     * The setter keeps the caller's list reference, not a copy of it, so later changes to that
     * list show here. It may be null.
     */
    @a
    @c("sellersOfferDetails")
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

    public void setSellersOfferDetails(List<SellersOfferDetails> sellersOfferDetails) {
        this.sellersOfferDetails = sellersOfferDetails;
    }
}
