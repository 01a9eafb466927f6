package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import util.u5.c;

/**
 * Image, SKU and display name of one item inside a bundle. The Java names (item*) differ from the
 * bundleSku* annotation values on each field and accessor.
 */
public class BundleItem {

    @c("bundleSkuImageURL")
    private String itemImage;
    @c("bundleSkuId")
    private String itemSku;
    @c("bundleSkuDisplayName")
    private String itemDisplayName;

    /**
     * Leaves all three fields null. The three-argument constructor below sets them directly.
     */
    public BundleItem() {
        itemImage = null;
        itemSku = null;
        itemDisplayName = null;
    }

    @c("bundleSkuDisplayName")
    public String getItemDisplayName() {
        return itemDisplayName;
    }

    @c("bundleSkuImageURL")
    public String getItemImage() {
        return itemImage;
    }

    @c("bundleSkuId")
    public String getItemSku() {
        return itemSku;
    }

    @c("bundleSkuDisplayName")
    public void setItemDisplayName(String itemDisplayName) {
        this.itemDisplayName = itemDisplayName;
    }

    @c("bundleSkuImageURL")
    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    @c("bundleSkuId")
    public void setItemSku(String itemSku) {
        this.itemSku = itemSku;
    }

    public BundleItem(String itemImage, String itemSku, String itemDisplayName) {
        this.itemImage = itemImage;
        this.itemSku = itemSku;
        this.itemDisplayName = itemDisplayName;
    }
}
