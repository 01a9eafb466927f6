/*
 * Holds the gift-wrap and gift-message choices for order items and turns them into string request
 * parameters. Callers fill the fields through the setters and then call getParams. It passes each
 * value under a fixed key to the inherited appendParameter and returns the inherited paramsMap.
 * The wrap flag is appended on every call, but the item ids key is added only when it has text.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.giftwrapping;

import android.text.TextUtils;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class WrappAndMessageParams extends BaseParams {

    private String commerceItemIds;

    private String giftMessage;

    private String giftWrapMessage;

    /**
     * A primitive, so it is false until setGiftWrapRequired is called, and it still goes out as
     * "false" in that case.
     */
    private boolean giftWrapRequired;

    private String giftWrapRibbon;

    private String giftWrapType;

    private String skuProducts;

    public String getCommerceItemIds() {
        return commerceItemIds;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public String getGiftWrapMessage() {
        return giftWrapMessage;
    }

    public String getGiftWrapRibbon() {
        return giftWrapRibbon;
    }

    public String getGiftWrapType() {
        return giftWrapType;
    }

    @Override
    public Map<String, String> getParams() {
        // The SKU field is sent under the key productSku, not skuProducts.
        appendParameter("productSku", skuProducts);
        appendParameter("giftWrapType", giftWrapType);
        appendParameter("giftWrapRibbon", giftWrapRibbon);
        appendParameter("giftWrapMessage", giftWrapMessage);
        appendParameter("giftMessage", giftMessage);
        // String.valueOf turns the flag into "true" or "false", so the key is present on every
        // call.
        appendParameter("giftWrapRequired", String.valueOf(giftWrapRequired));

        // TextUtils.isEmpty is true for both null and "", so either one leaves the commerceItemIds
        // key out, while a value such as "ci1,ci2" is appended as it stands.
        if (!TextUtils.isEmpty(commerceItemIds)) {
            appendParameter("commerceItemIds", String.valueOf(commerceItemIds));
        }

        return paramsMap;
    }

    public String getSkuProducts() {
        return skuProducts;
    }

    public boolean isGiftWrapRequired() {
        return giftWrapRequired;
    }

    public void setCommerceItemIds(String commerceItemIds) {
        this.commerceItemIds = commerceItemIds;
    }

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    public void setGiftWrapMessage(String giftWrapMessage) {
        this.giftWrapMessage = giftWrapMessage;
    }

    public void setGiftWrapRequired(boolean giftWrapRequired) {
        this.giftWrapRequired = giftWrapRequired;
    }

    public void setGiftWrapRibbon(String giftWrapRibbon) {
        this.giftWrapRibbon = giftWrapRibbon;
    }

    public void setGiftWrapType(String giftWrapType) {
        this.giftWrapType = giftWrapType;
    }

    public void setSkuProducts(String skuProducts) {
        this.skuProducts = skuProducts;
    }
}
