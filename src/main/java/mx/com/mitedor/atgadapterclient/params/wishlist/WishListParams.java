/*
 * Packs wishlist-level request values (name, id, source and destination wishlist ids, gift item
 * id, token, and one or several product ids) into the string map exposed by getParams. Callers set
 * only the fields a request needs and then call getParams, which rebuilds the inherited map from
 * the current field values.
 */
package mx.com.mitedor.atgadapterclient.params.wishlist;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class WishListParams extends BaseParams {

    private String wishlistName;
    private String wishlistId;
    private String sourceWishlistId;
    private String destWishlistId;
    private String productId;
    private String token;
    private String giftItemId;
    /**
     * A single String, not a list, so several ids must already be combined into one value before
     * setProductIds. It goes out under "productIds", next to the separate "productId" key.
     */
    private String productIds;

    public String getDestWishlistId() {
        return destWishlistId;
    }

    public String getGiftItemId() {
        return giftItemId;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first removes keys from a previous call. The map returned is the inherited
        // field itself, so a map kept from an earlier call is overwritten by the next one. The
        // append order here differs from the field order, with token and productIds placed before
        // productId.
        paramsMap.clear();
        appendParameter("wishlistName", wishlistName);
        appendParameter("wishlistId", wishlistId);
        appendParameter("sourceWishlistId", sourceWishlistId);
        appendParameter("destWishlistId", destWishlistId);
        appendParameter("giftItemId", giftItemId);
        appendParameter("token", token);
        appendParameter("productIds", productIds);
        appendParameter("productId", productId);
        return paramsMap;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductIds() {
        return productIds;
    }

    public String getSourceWishlistId() {
        return sourceWishlistId;
    }

    public String getToken() {
        return token;
    }

    public String getWishlistId() {
        return wishlistId;
    }

    public String getWishlistName() {
        return wishlistName;
    }

    public void setDestWishlistId(String destWishlistId) {
        this.destWishlistId = destWishlistId;
    }

    public void setGiftItemId(String giftItemId) {
        this.giftItemId = giftItemId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public void setSourceWishlistId(String sourceWishlistId) {
        this.sourceWishlistId = sourceWishlistId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWishlistId(String wishlistId) {
        this.wishlistId = wishlistId;
    }

    public void setWishlistName(String wishlistName) {
        this.wishlistName = wishlistName;
    }
}
