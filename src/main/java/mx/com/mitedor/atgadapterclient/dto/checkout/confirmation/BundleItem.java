/*
 * Holds one bundle component for order confirmation JSON as three strings (image URL, SKU id,
 * display name). Gson fills it through the no-arg constructor, or code builds it directly with the
 * three-argument constructor.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import com.google.gson.annotations.SerializedName;

public class BundleItem {

    @SerializedName("bundleSkuImageURL")
    private String itemImage;
    @SerializedName("bundleSkuId")
    private String itemSku;
    @SerializedName("bundleSkuDisplayName")
    private String itemDisplayName;

    /**
     * Gson uses this constructor when it is present, so any bundleSku key missing from the JSON
     * leaves its field null.
     */
    public BundleItem() {
        itemImage = null;
        itemSku = null;
        itemDisplayName = null;
    }

    @SerializedName("bundleSkuDisplayName")
    public String getItemDisplayName() {
        return itemDisplayName;
    }

    @SerializedName("bundleSkuImageURL")
    public String getItemImage() {
        return itemImage;
    }

    @SerializedName("bundleSkuId")
    public String getItemSku() {
        return itemSku;
    }

    @SerializedName("bundleSkuDisplayName")
    public void setItemDisplayName(String itemDisplayName) {
        this.itemDisplayName = itemDisplayName;
    }

    @SerializedName("bundleSkuImageURL")
    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    @SerializedName("bundleSkuId")
    public void setItemSku(String itemSku) {
        this.itemSku = itemSku;
    }

    /**
     * Arguments are stored as given, nulls included, in the order image, SKU, then display name.
     */
    public BundleItem(String itemImage, String itemSku, String itemDisplayName) {
        this.itemImage = itemImage;
        this.itemSku = itemSku;
        this.itemDisplayName = itemDisplayName;
    }
}
