/*
 * Holds the summary data shown for a product: name, id, images, rating, wallet text, a
 * delivery-estimate model and several price flags and price strings. Price setters take numbers
 * but store text, running each value through PriceUtils.formatPrice, so the matching getters
 * return display strings rather than numbers. The boolean flags are stored independently of the
 * prices, and nothing in this class keeps them consistent with which prices were set.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.common.PriceUtils;

public class ProductBasicDetailsModel {
    /**
     * Starts as an empty list, so callers get a list rather than null unless setImages is given
     * null.
     */
    private ArrayList<String> images = new ArrayList<>();
    private String productDisplayName;
    private String productId;
    private String electronicWallet;
    private String electronicWalletToolTip;
    /**
     * Rating is a float and the rating count an int; both default to zero when never set.
     */
    private float productCurrentRating;
    private int productRatingCount;
    /**
     * Created up front so getEddModel returns an object before any setter runs.
     */
    private EstimatedDeliveryDateModel eddModel = new EstimatedDeliveryDateModel();

    private boolean strikePriceAvailable;

    private boolean hasMinPromoPrice;
    /**
     * Min and max promo and list prices are kept as formatted strings and stay null until their
     * setters run.
     */
    private String productMinPromoPrice;
    private String productMaxPromoPrice;


    private boolean hasPromoPriceRange;
    private String productMinListPrice;
    private String productMaxListPrice;
    private boolean hasListPriceRange;
    private boolean isHybrid;

    public boolean isHybrid() {
        return isHybrid;
    }

    public void setHybrid(boolean hybrid) {
        isHybrid = hybrid;
    }

    public EstimatedDeliveryDateModel getEddModel() {
        return eddModel;
    }

    public void setEddModel(EstimatedDeliveryDateModel eddModel) {
        this.eddModel = eddModel;
    }

    public String getElectronicWallet() {
        return electronicWallet;
    }

    public String getElectronicWalletToolTip() {
        return electronicWalletToolTip;
    }

    public void setElectronicWallet(String electronicWallet) {
        this.electronicWallet = electronicWallet;
    }

    public void setElectronicWalletToolTip(String electronicWalletToolTip) {
        this.electronicWalletToolTip = electronicWalletToolTip;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getProductDisplayName() {
        return productDisplayName;
    }

    public void setProductDisplayName(String productDisplayName) {
        this.productDisplayName = productDisplayName;
    }

    public float getProductCurrentRating() {
        return productCurrentRating;
    }

    public void setProductCurrentRating(float productCurrentRating) {
        this.productCurrentRating = productCurrentRating;
    }

    public int getProductRatingCount() {
        return productRatingCount;
    }

    public void setProductRatingCount(int productRatingCount) {
        this.productRatingCount = productRatingCount;
    }

    public boolean isStrikePriceAvailable() {
        return strikePriceAvailable;
    }

    public void setStrikePriceAvailable(boolean strikePriceAvailable) {
        this.strikePriceAvailable = strikePriceAvailable;
    }

    public boolean isHasMinPromoPrice() {
        return hasMinPromoPrice;
    }

    public void setHasMinPromoPrice(boolean hasMinPromoPrice) {
        this.hasMinPromoPrice = hasMinPromoPrice;
    }

    public String getProductMinPromoPrice() {
        return productMinPromoPrice;
    }

    /**
     * Formats on write, so the double passed in cannot be read back; only its formatted text is
     * kept. The other three price setters behave the same way.
     */
    public void setProductMinPromoPrice(double productMinPromoPrice) {
        this.productMinPromoPrice = PriceUtils.formatPrice(productMinPromoPrice);
    }

    public String getProductMaxPromoPrice() {
        return productMaxPromoPrice;
    }

    public void setProductMaxPromoPrice(double productMaxPromoPrice) {
        this.productMaxPromoPrice = PriceUtils.formatPrice(productMaxPromoPrice);
    }

    public boolean isHasPromoPriceRange() {
        return hasPromoPriceRange;
    }

    public void setHasPromoPriceRange(boolean hasPromoPriceRange) {
        this.hasPromoPriceRange = hasPromoPriceRange;
    }

    public String getProductMinListPrice() {
        return productMinListPrice;
    }

    public void setProductMinListPrice(double productMinListPrice) {
        this.productMinListPrice = PriceUtils.formatPrice(productMinListPrice);
    }

    public String getProductMaxListPrice() {
        return productMaxListPrice;
    }

    public void setProductMaxListPrice(double productMaxListPrice) {
        this.productMaxListPrice = PriceUtils.formatPrice(productMaxListPrice);
    }

    public boolean isHasListPriceRange() {
        return hasListPriceRange;
    }

    public void setHasListPriceRange(boolean hasListPriceRange) {
        this.hasListPriceRange = hasListPriceRange;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
