/*
 * Holds one component of a bundled order line as three strings: display text, image and SKU. Each
 * value has two setters and two getters under different names, so either naming reaches the same
 * state. For example, setDisplayName and setItemDisplay both write itemDisplay, and getName and
 * getItemDisplay both read it.
 */
package mx.com.mitedor.shoppingapp.checkout.step4.model;

public class BundleItemModel {
    private String itemImage;
    private String itemSku;
    private String itemDisplay;

    public String getItemDisplay() {
        return itemDisplay;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getItemSku() {
        return itemSku;
    }

    public void setItemDisplay(String itemDisplay) {
        this.itemDisplay = itemDisplay;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public void setItemSku(String itemSku) {
        this.itemSku = itemSku;
    }

    @Override
    public String toString() {
        return "BundleItemModel{" +
                "itemImage='" + itemImage + '\'' +
                ", itemSku='" + itemSku + '\'' +
                ", itemDisplay='" + itemDisplay + '\'' +
                '}';
    }

    /**
     * Writes the same field as setItemDisplay, so the last call of either one wins.
     */
    public void setDisplayName(String displayName) {
        this.itemDisplay = displayName;
    }

    public void setImage(String image) {
        this.itemImage = image;
    }

    public void setSku(String sku) {
        this.itemSku = sku;
    }

    public String getName() {
        return itemDisplay;
    }

    public String getImageUrl() {
        return itemImage;
    }

    public String getSku() {
        return itemSku;
    }
}
