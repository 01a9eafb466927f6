package util.ds;

/**
 * Seller and shipping data of an order group or a product (order tracking). The tracking screen
 * reads the seller name as the name, the customer rating as the rating, the operator id as the
 * seller order id, the 3PL number as the guide number, the third party link as the tracking URL,
 * the carrier type as the carrier name, the customer comment as the comment and "rate seller" as
 * not qualified yet.
 */
public class Seller implements android.os.Parcelable {
    private String id = "";
    private String sellerName = "";
    private String customerComment = "";
    private Double customerRating;
    private boolean rateSeller;
    private String destinationName = "";
    private String eventNumber = "";
    private String fullDestination = "";
    private String shippingCarrierType = "";
    private String thirdPartyLink = "";
    private String thirdParty3plNum = "";
    private String skuId = "";
    private String marketplaceMessage = "";
    private String sellerId = "";
    private String sellerSkuId = "";
    private String sellerOperatorId = "";
    private String offerId = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getCustomerComment() {
        return customerComment;
    }

    public void setCustomerComment(String customerComment) {
        this.customerComment = customerComment;
    }

    public Double getCustomerRating() {
        return customerRating;
    }

    public void setCustomerRating(Double customerRating) {
        this.customerRating = customerRating;
    }

    public boolean isRateSeller() {
        return rateSeller;
    }

    public void setRateSeller(boolean rateSeller) {
        this.rateSeller = rateSeller;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public String getFullDestination() {
        return fullDestination;
    }

    public void setFullDestination(String fullDestination) {
        this.fullDestination = fullDestination;
    }

    public String getShippingCarrierType() {
        return shippingCarrierType;
    }

    public void setShippingCarrierType(String shippingCarrierType) {
        this.shippingCarrierType = shippingCarrierType;
    }

    public String getThirdPartyLink() {
        return thirdPartyLink;
    }

    public void setThirdPartyLink(String thirdPartyLink) {
        this.thirdPartyLink = thirdPartyLink;
    }

    public String getThirdParty3plNum() {
        return thirdParty3plNum;
    }

    public void setThirdParty3plNum(String thirdParty3plNum) {
        this.thirdParty3plNum = thirdParty3plNum;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getMarketplaceMessage() {
        return marketplaceMessage;
    }

    public void setMarketplaceMessage(String marketplaceMessage) {
        this.marketplaceMessage = marketplaceMessage;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerSkuId() {
        return sellerSkuId;
    }

    public void setSellerSkuId(String sellerSkuId) {
        this.sellerSkuId = sellerSkuId;
    }

    public String getSellerOperatorId() {
        return sellerOperatorId;
    }

    public void setSellerOperatorId(String sellerOperatorId) {
        this.sellerOperatorId = sellerOperatorId;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    // ---- the same values under the names the screens read ----

    public String getName() {
        return sellerName;
    }

    public String getSellerOrderId() {
        return sellerOperatorId;
    }

    public String getGuideNumber() {
        return thirdParty3plNum;
    }

    public String getTrackingUrl() {
        return thirdPartyLink;
    }

    public String getCarrierName() {
        return shippingCarrierType;
    }

    public String getComment() {
        return customerComment;
    }

    public Double getRating() {
        return customerRating != null ? customerRating : 0.0;
    }

    /**
     * Qualified once the customer rated the seller: no rating pending.
     */
    public boolean isQualified() {
        return !rateSeller;
    }

    public void setName(String name) {
        this.sellerName = name;
    }

    public void setOperatorId(String operatorId) {
        this.sellerOperatorId = operatorId;
    }

    public String getOperatorId() {
        return sellerOperatorId;
    }

    public String getSoldBy() {
        return marketplaceMessage;
    }

    // Parcelled as its JSON form.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    public static final Creator<Seller> CREATOR = new Creator<Seller>() {
        @Override
        public Seller createFromParcel(android.os.Parcel in) {
            return new com.google.gson.Gson().fromJson(in.readString(), Seller.class);
        }

        @Override
        public Seller[] newArray(int size) {
            return new Seller[size];
        }
    };
}
