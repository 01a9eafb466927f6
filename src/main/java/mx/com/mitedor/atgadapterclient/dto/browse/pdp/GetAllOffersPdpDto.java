package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.a;
import util.u5.c;

/**
 * Holds all offers for a product page as plain fields. Every getter returns the stored value
 * unchanged and every setter overwrites it with no validation, so any field can be null.
 */
public class GetAllOffersPdpDto extends AtgAdapterDto {

    @a
    @c("estimatedDeliveryBTMessage")
    private String estimatedDeliveryBTMessage;
    @a
    @c("finalPriceMax")
    private String finalPriceMax;
    /**
     * Prices are kept as text, so parse min and max before comparing them. As strings, "999" sorts
     * after "1299" even though it is the smaller price.
     */
    @a
    @c("finalPriceMin")
    private String finalPriceMin;
    @a
    @c("listPriceMax")
    private String listPriceMax;
    @a
    @c("listPriceMin")
    private String listPriceMin;
    @a
    @c("marketplaceBTMessage")
    private String marketplaceBTMessage;
    @a
    @c("marketplaceSLMessage")
    private String marketplaceSLMessage;
    /**
     * priceRangeFlag is a String, not a Boolean. Test its content; a non-null value can still mean
     * no range.
     */
    @a
    @c("priceRangeFlag")
    private String priceRangeFlag;
    @a
    @c("s")
    private String s;
    /**
     * The setter stores the caller's list reference, so later changes to that list show here. It
     * may be null as well as empty.
     */
    @a
    @c("skuOffers")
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

    public void setSkuOffers(List<SkuOffers> skuOffers) {
        this.skuOffers = skuOffers;
    }
}
