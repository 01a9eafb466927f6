/*
 * Gathers the product, seller and offer details used to move an item out of the saved-for-later
 * list and turns them into request parameters. getParams clears the inherited paramsMap and
 * appends eleven pairs in a fixed order, each key spelled like its field. It then returns whatever
 * the parent's getParams yields. Two of the values are boxed Booleans and the rest are strings,
 * all set through the setters before getParams is called.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.safeforlater;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class MoveFromSavedParams extends BaseParams {

    /**
     * Boxed Boolean rather than boolean, so it stays null until setEDDCallRequired is called; the
     * same holds for isHybrid.
     */
    private Boolean isEDDCallRequired;

    private Boolean isHybrid;

    private String offerId;

    private String productId;

    private String productSku;

    private String productType;

    private String savedProductIdToMove;

    private String sellerId;

    private String sellerName;

    private String sellerOperatorId;

    private String sellerSkuId;

    public Boolean getEDDCallRequired() {
        return isEDDCallRequired;
    }

    public Boolean getHybrid() {
        return isHybrid;
    }

    public String getOfferId() {
        return offerId;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first keeps keys from an earlier call out of this request.
        paramsMap.clear();

        appendParameter("savedProductIdToMove", savedProductIdToMove);
        appendParameter("productId", productId);
        appendParameter("productSku", productSku);
        appendParameter("productType", productType);
        // isHybrid and isEDDCallRequired are passed as Boolean objects, possibly null, rather than
        // as strings, so turning them into text is left to appendParameter.
        appendParameter("isHybrid", isHybrid);
        appendParameter("sellerName", sellerName);
        appendParameter("sellerSkuId", sellerSkuId);
        appendParameter("sellerId", sellerId);
        appendParameter("sellerOperatorId", sellerOperatorId);
        appendParameter("offerId", offerId);
        appendParameter("isEDDCallRequired", isEDDCallRequired);

        // Returns the parent's getParams result rather than paramsMap directly, unlike
        // MoveToSavedParams.
        return super.getParams();
    }

    public String getProductId() {
        return productId;
    }

    public String getProductSku() {
        return productSku;
    }

    public String getProductType() {
        return productType;
    }

    public String getSavedProductIdToMove() {
        return savedProductIdToMove;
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

    /**
     * The accessor names drop the is prefix: getEDDCallRequired and setEDDCallRequired work on
     * isEDDCallRequired, as getHybrid and setHybrid do on isHybrid.
     */
    public void setEDDCallRequired(Boolean EDDCallRequired) {
        isEDDCallRequired = EDDCallRequired;
    }

    public void setHybrid(Boolean hybrid) {
        isHybrid = hybrid;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSavedProductIdToMove(String savedProductIdToMove) {
        this.savedProductIdToMove = savedProductIdToMove;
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
}
