/*
 * Builds an analytics bundle for product events through chained setters, each writing one
 * ProductParam key into the inherited bundle. Most setters store null as an empty string, so the
 * key is still present. setSeller, setCodePromotion and setGift substitute fixed text instead. The
 * section is written both by the constructor and by setSection, which treat underscores in the tag
 * text differently.
 */
package util.tracking3;

import androidx.annotation.NonNull;

import util.navigation2.TrackingBundle;
import util.tracking4.AnalyticsTag;
import util.tracking4.ClickAction;

public class ProductTracking extends TrackingBundle {

    /**
     * Leaves the bundle without section or preference; callers add keys through the setters.
     */
    public ProductTracking() {

    }

    /**
     * For MyBag and UnPurchased, every underscore in the tag text becomes a space; other tags are
     * written as they are. Both arguments must be non-null, since equals and toString are called
     * on them.
     */
    public ProductTracking (AnalyticsTag section, ClickAction preference) {
        if(!section.equals(AnalyticsTag.MyBag) && !section.equals(AnalyticsTag.UnPurchased))
            bundle.putString(ProductParam.Section.toString(), section.toString());
        else
            bundle.putString(ProductParam.Section.toString(), section.toString().replace("_"," "));

        bundle.putString(ProductParam.Preference.toString(), preference.toString());
    }

    /**
     * Skips the write when bundle is null and maps null to "", the pattern most setters below
     * follow.
     */
    public ProductTracking setLegend(String legend) {
        if(bundle != null)
            bundle.putString(ProductParam.Legend.toString(), (legend == null) ? "" : legend);
        return  this;
    }

    public ProductTracking setMaterial(String material) {
        if(bundle != null)
            bundle.putString(ProductParam.Material.toString(), (material == null) ? "" : material);
        return  this;
    }

    public ProductTracking setName(String name) {
        if(bundle != null)
            bundle.putString(ProductParam.Name.toString(), (name == null) ? "" : name);
        return  this;
    }

    public ProductTracking setPhase(String phase) {
        if(bundle != null)
            bundle.putString(ProductParam.Phase.toString(), (phase == null) ? "" : phase);
        return  this;
    }

    public ProductTracking setPrice(String price) {
        if(bundle != null)
            bundle.putString(ProductParam.Price.toString(), (price == null) ? "" : price);
        return  this;
    }

    public ProductTracking setQuantity(String quantity) {
        if(bundle != null)
            bundle.putString(ProductParam.Quantity.toString(), (quantity == null) ? "" : quantity);
        return  this;
    }

    /**
     * Only MyBag has its underscores replaced here, so UnPurchased keeps them, unlike in the
     * constructor. This setter also writes without the null-bundle check.
     */
    public ProductTracking setSection(AnalyticsTag section) {
        if(section.equals(AnalyticsTag.MyBag))
            bundle.putString(ProductParam.Section.toString(), section.toString().replace("_"," "));
        else
            bundle.putString(ProductParam.Section.toString(), section.toString());

        return  this;
    }

    /**
     * Writes under "selectStore", in camel case, unlike snake-case keys such as "store_id" set by
     * setStoreId.
     */
    public ProductTracking setSelectStore(String selectStore) {
        if(bundle != null)
            bundle.putString(ProductParam.SelectStore.toString(), (selectStore == null) ? "" : selectStore);
        return  this;
    }

    public ProductTracking setSelection(String selection) {
        if(bundle != null)
            bundle.putString(ProductParam.Selection.toString(), (selection == null) ? "" : selection);
        return  this;
    }

    /**
     * Null or empty becomes "Example Store"; any other value is prefixed with no space after the
     * dash, so "abc" is stored as "Market Place -abc".
     */
    public ProductTracking setSeller(String seller) {
        if(bundle != null)
            bundle.putString(ProductParam.Seller.toString(), (seller == null || seller.isEmpty()) ? "Example Store" : "Market Place -"+seller);
        return  this;
    }

    /**
     * Writes under "ShippingCost", the only key in this class that starts with a capital letter.
     */
    public ProductTracking setShippingCost(String sc) {
        if(bundle != null)
            bundle.putString(ProductParam.ShippingCost.toString(), (sc == null) ? "" : sc);
        return  this;
    }

    /**
     * Writes "sku"; setSpecificSku below writes the separate key "sku_especifico".
     */
    public ProductTracking setSku(String sku) {
        if(bundle != null)
            bundle.putString(ProductParam.Sku.toString(), (sku == null) ? "" : sku);
        return  this;
    }

    public ProductTracking setSpecificSku(String specificSku) {
        if(bundle != null)
            bundle.putString(ProductParam.SpecificSku.toString(), (specificSku == null) ? "" : specificSku);
        return  this;
    }

    /**
     * Writes under the "talla" key, which setSize also uses.
     */
    public ProductTracking setTalla(String talla) {
        if(bundle != null)
            bundle.putString(ProductParam.Talla.toString(), (talla == null) ? "" : talla);
        return  this;
    }

    public ProductTracking setTexture(String texture) {
        if(bundle != null)
            bundle.putString(ProductParam.Texture.toString(), (texture == null) ? "" : texture);
        return  this;
    }

    /**
     * The key is "userID", with that capitalisation.
     */
    public ProductTracking setUserId(String userId) {
        if(bundle != null)
            bundle.putString(ProductParam.UserId.toString(), (userId == null) ? "" : userId);
        return  this;
    }

    public ProductTracking setWishlistName(String wishlistName) {
        if(bundle != null)
            bundle.putString(ProductParam.WishlistName.toString(), (wishlistName == null) ? "" : wishlistName);
        return  this;
    }

    public ProductTracking setBrand(String brand) {
        if(bundle != null)
            bundle.putString(ProductParam.Brand.toString(), (brand == null) ? "" : brand);
        return  this;
    }

    /**
     * Null or empty becomes "N".
     */
    public ProductTracking setCodePromotion(String codePromotion) {
        if(bundle != null)
            bundle.putString(ProductParam.CodePromotion.toString(), (codePromotion == null || codePromotion.isEmpty()) ? "N" : codePromotion);
        return  this;
    }

    public ProductTracking setColor(String color) {
        if(bundle != null)
            bundle.putString(ProductParam.Color.toString(), (color == null) ? "" : color);
        return  this;
    }

    public ProductTracking setDeliveryDestination(String deliveryDestination) {
        if(bundle != null)
            bundle.putString(ProductParam.DeliveryDestination.toString(), (deliveryDestination == null) ? "" : deliveryDestination);
        return  this;
    }

    public ProductTracking setDeliveryEstimation(String deliveryEstimation) {
        if(bundle != null)
            bundle.putString(ProductParam.DeliveryEstimation.toString(), (deliveryEstimation == null) ? "" : deliveryEstimation);
        return  this;
    }

    /**
     * Only null becomes "N"; an empty string is stored as empty.
     */
    public ProductTracking setGift(String gift) {
        if(bundle != null)
            bundle.putString(ProductParam.Gift.toString(), (gift == null) ? "N" : gift);
        return  this;
    }

    /**
     * Writes under the "mesa" key.
     */
    public ProductTracking setGiftTable(String giftTable) {
        if(bundle != null)
            bundle.putString(ProductParam.GiftTable.toString(), (giftTable == null) ? "" : giftTable);
        return  this;
    }

    /** The section of the event (the same key the constructor writes). */
    public ProductTracking setAnalyticsTag(AnalyticsTag section) {
        return setSection(section);
    }

    /**
     * Each setter from here down writes one key, with null mapped to "".
     */
    public ProductTracking setProductId(String productId) {
        if(bundle != null)
            bundle.putString(ProductParam.ProductId.toString(), (productId == null) ? "" : productId);
        return  this;
    }

    /** The size goes under the "talla" key, as setTalla. */
    public ProductTracking setSize(String size) {
        return setTalla(size);
    }

    public ProductTracking setCategory(String category) {
        if(bundle != null)
            bundle.putString(ProductParam.Category.toString(), (category == null) ? "" : category);
        return  this;
    }

    public ProductTracking setAvailability(String availability) {
        if(bundle != null)
            bundle.putString(ProductParam.Availability.toString(), (availability == null) ? "" : availability);
        return  this;
    }

    public ProductTracking setStoreId(String storeId) {
        if(bundle != null)
            bundle.putString(ProductParam.StoreId.toString(), (storeId == null) ? "" : storeId);
        return  this;
    }

    public ProductTracking setStoreName(String storeName) {
        if(bundle != null)
            bundle.putString(ProductParam.StoreName.toString(), (storeName == null) ? "" : storeName);
        return  this;
    }

    public ProductTracking setWishlistId(String wishlistId) {
        if(bundle != null)
            bundle.putString(ProductParam.WishlistId.toString(), (wishlistId == null) ? "" : wishlistId);
        return  this;
    }

    /**
     * toString returns the key text, so the strings here, not the constant names, are what the
     * bundle holds.
     */
    private enum ProductParam {
        ProductId("product_id"),
        Availability("availability"),
        WishlistId("wishlist_id"),
        StoreId("store_id"),
        StoreName("store_name"),
        Section("section"),
        Preference("preference"),
        Category("category"),
        Brand("brand"),
        Name("name"),
        Sku("sku"),
        Talla("talla"),
        Color("color"),
        Seller("seller"),
        Material("material"),
        Texture("texture"),
        DeliveryEstimation("delivery_estimation"),
        SpecificSku("sku_especifico"),
        Gift("gift"),
        Pack("pack"),
        Quantity("quantity"),
        Price("price"),
        CodePromotion("code_promotion"),
        UserId("userID"),
        GiftTable("mesa"),
        Legend("legend"),
        SelectStore("selectStore"),
        DeliveryDestination("deliveryDestination"),
        ShippingCost("ShippingCost"),
        Selection("selection"),
        Phase("phase"),
        WishlistName("wishlist_name");

        private String value;

        ProductParam(String value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            return value;
        }
    }
}
