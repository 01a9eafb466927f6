/*
 * Holds one marketplace offer for a product: seller identifiers, list and final prices, rating,
 * opinion count, service flags and the strings stored in eddSLCC and eddSLHome. It only stores
 * values and does no checks or calculations.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

public class OfferMPModel {

    private String provider;
    private String offerId;
    private String sellerName;
    private String sellerId;
    private String sellerOperatorId;
    private String sellerSkuId;
    /**
     * The prices and rating are boxed Doubles with no default, so they stay null until set.
     */
    private Double priceList;
    private Double priceFinal;
    private String electronicWallet;
    private boolean sentByLiverpool = false;
    private Double rating;
    /**
     * Boxed, with a default of 0. After setOpinions(null), getOpinions throws a
     * NullPointerException when it unboxes the value to int.
     */
    private Integer opinions = 0;
    /**
     * The two service flags default to false.
     */
    private boolean serviceInstall;
    private boolean serviceRepair;
    private String eddSLCC;
    private String eddSLHome;

    public OfferMPModel() {
    }

    public String getEddSLCC() {
        return eddSLCC;
    }

    public String getEddSLHome() {
        return eddSLHome;
    }

    public String getElectronicWallet() {
        return electronicWallet;
    }

    public String getOfferId() {
        return offerId;
    }

    /**
     * Returns a primitive int, so the stored Integer must not be null.
     */
    public int getOpinions() {
        return opinions;
    }

    public Double getPriceFinal() {
        return priceFinal;
    }

    public Double getPriceList() {
        return priceList;
    }

    public String getProvider() {
        return provider;
    }

    public Double getRating() {
        return rating;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerOperatorId() {
        return sellerOperatorId;
    }

    public String getSellerSkuId() {
        return sellerSkuId;
    }

    public boolean isSentByLiverpool() {
        return sentByLiverpool;
    }

    public boolean isServiceInstall() {
        return serviceInstall;
    }

    public boolean isServiceRepair() {
        return serviceRepair;
    }



    public void setEddSLCC(String eddSLCC) {
        this.eddSLCC = eddSLCC;
    }

    public void setEddSLHome(String eddSLHome) {
        this.eddSLHome = eddSLHome;
    }

    public void setElectronicWallet(String electronicWallet) {
        this.electronicWallet = electronicWallet;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    /**
     * Accepts null, which makes the next getOpinions call throw.
     */
    public void setOpinions(Integer opinions) {
        this.opinions = opinions;
    }

    public void setPriceFinal(Double priceFinal) {
        this.priceFinal = priceFinal;
    }

    public void setPriceList(Double priceList) {
        this.priceList = priceList;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSellerOperatorId(String sellerOperatorId) {
        this.sellerOperatorId = sellerOperatorId;
    }

    public void setSellerSkuId(String sellerSkuId) {
        this.sellerSkuId = sellerSkuId;
    }

    public void setSentByLiverpool(boolean sentByLiverpool) {
        this.sentByLiverpool = sentByLiverpool;
    }

    public void setServiceInstall(boolean serviceInstall) {
        this.serviceInstall = serviceInstall;
    }

    public void setServiceRepair(boolean serviceRepair) {
        this.serviceRepair = serviceRepair;
    }
}
