/*
 * Packs item-level wishlist identifiers (product, SKU, wishlist, seller, seller operator, seller
 * SAP SKU and gift item) into the string map that BaseParams exposes. Callers fill the fields
 * through the setters and then call getParams, which rebuilds the map from the current field
 * values.
 */
package mx.com.mitedor.atgadapterclient.params.wishlist;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ItemWishListParams extends BaseParams {

    private String productId;
    private String skuId;
    private String wishlistId;
    private String sellerId;
    private String sellerOperatorId;
    private String sellerSapSkuId;
    /**
     * Sent under the key "giftitemId" with a lowercase i, while its accessors are getGiftItemId
     * and setGiftItemId and the sibling WishListParams sends "giftItemId".
     */
    private String giftitemId;


    public String getGiftItemId() {
        return giftitemId;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first drops entries left from an earlier call, so the result reflects only the
        // current fields. The same inherited map instance is returned each time, so a map kept
        // from a previous call changes too.
        paramsMap.clear();
        appendParameter("productId", productId);
        appendParameter("skuId", skuId);
        appendParameter("wishlistId", wishlistId);
        appendParameter("sellerId", sellerId);
        appendParameter("sellerOperatorId", sellerOperatorId);
        appendParameter("sellerSapSkuId", sellerSapSkuId);
        appendParameter("giftitemId", giftitemId);
        return paramsMap;
    }

    public String getProductId() {
        return productId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerOperatorId() {
        return sellerOperatorId;
    }

    public String getSellerSapSkuId() {
        return sellerSapSkuId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getWishlistId() {
        return wishlistId;
    }

    public void setGiftItemId(String giftitemId) {
        this.giftitemId = giftitemId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerOperatorId(String sellerOperatorId) {
        this.sellerOperatorId = sellerOperatorId;
    }

    public void setSellerSapSkuId(String sellerSapSkuId) {
        this.sellerSapSkuId = sellerSapSkuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setWishlistId(String wishlistId) {
        this.wishlistId = wishlistId;
    }
}
