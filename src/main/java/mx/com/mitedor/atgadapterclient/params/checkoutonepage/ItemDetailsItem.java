/*
 * One line item of the estimated-delivery request, serialized by Gson as part of
 * EddDetailParams.itemDetails. Every field is plain data with a getter and a setter, and nothing
 * is validated.
 */
package mx.com.mitedor.atgadapterclient.params.checkoutonepage;

public class ItemDetailsItem {

    private String leadTimeToShip;
    /**
     * Being a primitive, this defaults to false and is always written by Gson. The String fields
     * are left out while they are null.
     */
    private boolean marketPlaceItem;
    private String offerId;
    private String productType;
    /**
     * Held as text, so a quantity of 2 serializes as "2". Nothing here checks that it is numeric.
     */
    private String quantity;
    private String sellerSapSkuId;
    private String skuId;

    public String getLeadTimeToShip() {
        return leadTimeToShip;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getProductType() {
        return productType;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSellerSapSkuId() {
        return sellerSapSkuId;
    }

    public String getSkuId() {
        return skuId;
    }

    public boolean isMarketPlaceItem() {
        return marketPlaceItem;
    }

    public void setLeadTimeToShip(String leadTimeToShip) {
        this.leadTimeToShip = leadTimeToShip;
    }

    public void setMarketPlaceItem(boolean marketPlaceItem) {
        this.marketPlaceItem = marketPlaceItem;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSellerSapSkuId(String sellerSapSkuId) {
        this.sellerSapSkuId = sellerSapSkuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

}
