/*
 * Holds product data read from JSON by Gson: prices and their minimum and maximum ranges, rating,
 * images, SKU and color details, stock and availability, plus delivery address, gift and
 * fulfillment fields. Gson fills fields by reflection, so the JSON key is a field's
 * @SerializedName or, failing that, its own name; the same annotations on getters and setters do
 * not change the key. The empty constructor, which Gson uses, keeps the field defaults. The long
 * constructor sets only the product fields and leaves the address, delivery, brand and description
 * fields null.
 */
package util.product;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DeliveryDateInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Gift;
import mx.com.mitedor.atgadapterclient.dto.collection.ProductInfoImages;

import com.google.gson.annotations.SerializedName;

public class ProductInfo2 {

    /**
     * These fields have no annotation, so their JSON keys are the field names themselves.
     */
    private String addressLine;
    private String city;
    private String state;

    private String deliveryMethod;
    private String postalCode;
    private String district;
    private String municipality;

    /**
     * Filled from the "isHybrid" key and null when the key is absent.
     */
    @SerializedName("isHybrid")
    private Boolean hybrid;
    private Gift gift;
    private DeliveryDateInfo deliveryDateInfo;
    /**
     * The JSON key is "brand2", not "brand"; getBrand and setBrand read and write this field.
     */
    private String brand2;
    private String description;
    private String fulfillment;
    private String thumbnail;

    private String model;
    /**
     * Stock starts at 0 and clearance at false, and a missing key leaves these values.
     */
    private int stock = 0;
    private boolean clearance = false;

    /**
     * Starts as TRUE, so a product whose JSON lacks the "available" key counts as available.
     */
    @SerializedName("available")
    private Boolean available = Boolean.TRUE;
    @SerializedName("productId")
    private String productId;

    @SerializedName("displayName")
    private String displayName;

    /**
     * Prices and rating are boxed, so null means no value was given, which is different from 0.
     */
    @SerializedName("averageRating")
    private Double averageRating;

    @SerializedName("listPrice")
    private Double listPrice;

    @SerializedName("promoPrice")
    private Double promoPrice;

    @SerializedName("salePrice")
    private Double salePrice;

    @SerializedName("images")
    private ProductInfoImages images;

    @SerializedName("defaultSku")
    private String defaultSku;

    /**
     * The key is spelled "defaulColorName", so the JSON must use that spelling for this field to
     * be filled.
     */
    @SerializedName("defaulColorName")
    private String defaultColorName;

    @SerializedName("defaultColorURL")
    private String defaultColorUrl;

    @SerializedName("minimumListPrice")
    private Double minimumListPrice;

    @SerializedName("minimumPromoPrice")
    private Double minimumPromoPrice;

    @SerializedName("maximumListPrice")
    private Double maximumListPrice;

    @SerializedName("maximumPromoPrice")
    private Double maximumPromoPrice;

    @SerializedName("colorHex")
    private String colorHex;

    /**
     * Keeps the initial values of stock, clearance and available, which the long constructor
     * overwrites.
     */
    public ProductInfo2() {
    }

    public String getBrand() {
        return brand2;
    }

    /**
     * The annotation on this and the other accessors does not change the key Gson uses; only the
     * field's annotation does.
     */
    @SerializedName("promoPrice")
    public Double getPromoPrice() {
        return promoPrice;
    }

    public int getStock() {
        return stock;
    }

    @SerializedName("salePrice")
    public Double getSalePrice() {
        return salePrice;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDeliveryMethod() {return deliveryMethod;}

    /**
     * Uses a get prefix for a primitive boolean, which is false unless set.
     */
    public boolean getClearance() {
        return clearance;
    }

    @SerializedName("available")
    public void setAvailable(Boolean available) { this.available = (available == null) ? true : available; }

    @SerializedName("averageRating")
    public void setAverageRating(Double averageRating) {
        this.averageRating = averageRating;
    }

    @SerializedName("defaultSku")
    public void setDefaultSku(String defaultSku) {
        this.defaultSku = defaultSku;
    }

    public void setDeliveryDateInfo(DeliveryDateInfo deliveryDateInfo) {
        this.deliveryDateInfo = deliveryDateInfo;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public void setFulfillment(String fulfillment) {
        this.fulfillment = fulfillment;
    }

    @SerializedName("displayName")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setHybrid(Boolean hybrid) {
        this.hybrid = hybrid;
    }

    @SerializedName("images")
    public void setImages(ProductInfoImages images) {
        this.images = images;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    @SerializedName("listPrice")
    public void setListPrice(Double listPrice) {
        this.listPrice = listPrice;
    }

    @SerializedName("maximumListPrice")
    public void setMaximumListPrice(Double maximumListPrice) {
        this.maximumListPrice = maximumListPrice;
    }

    @SerializedName("maximumPromoPrice")
    public void setMaximumPromoPrice(Double maximumPromoPrice) {
        this.maximumPromoPrice = maximumPromoPrice;
    }

    @SerializedName("minimumListPrice")
    public void setMinimumListPrice(Double minimumListPrice) {
        this.minimumListPrice = minimumListPrice;
    }

    /**
     * Can return null when the long constructor was given null.
     */
    @SerializedName("available")
    public Boolean getAvailable() {
        return available;
    }

    @SerializedName("minimumPromoPrice")
    public void setMinimumPromoPrice(Double minimumPromoPrice) {
        this.minimumPromoPrice = minimumPromoPrice;
    }

    @SerializedName("averageRating")
    public Double getAverageRating() {
        return averageRating;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @SerializedName("colorHex")
    public String getColorHex() {
        return colorHex;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @SerializedName("defaulColorName")
    public String getDefaultColorName() {
        return defaultColorName;
    }

    @SerializedName("productId")
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @SerializedName("defaultColorURL")
    public String getDefaultColorUrl() {
        return defaultColorUrl;
    }

    /**
     * Writes brand2, the same field that getBrand reads.
     */
    public void setBrand(String brand) {
        this.brand2 = brand;
    }

    @SerializedName("defaultSku")
    public String getDefaultSku() {
        return defaultSku;
    }

    @SerializedName("promoPrice")
    public void setPromoPrice(Double promoPrice) {
        this.promoPrice = promoPrice;
    }

    public DeliveryDateInfo getDeliveryDateInfo() {
        return deliveryDateInfo;
    }

    /**
     * Any int is stored as given, negative values included.
     */
    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getDistrict() {
        return district;
    }

    @SerializedName("salePrice")
    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public String getMunicipality() {
        return municipality;
    }

    public void setClearance(boolean clearance) {
        this.clearance = clearance;
    }

    public String getFulfillment() {
        return fulfillment;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @SerializedName("displayName")
    public String getDisplayName() {
        return displayName;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getCity() {
        return city;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public Gift getGift() {
        return gift;
    }

    public Boolean getHybrid() {
        return hybrid;
    }

    @SerializedName("images")
    public ProductInfoImages getImages() {
        return images;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getState() {
        return state;
    }

    @SerializedName("listPrice")
    public Double getListPrice() {
        return listPrice;
    }

    @SerializedName("maximumListPrice")
    public Double getMaximumListPrice() {
        return maximumListPrice;
    }

    @SerializedName("maximumPromoPrice")
    public Double getMaximumPromoPrice() {
        return maximumPromoPrice;
    }

    @SerializedName("minimumListPrice")
    public Double getMinimumListPrice() {
        return minimumListPrice;
    }

    @SerializedName("minimumPromoPrice")
    public Double getMinimumPromoPrice() {
        return minimumPromoPrice;
    }

    public String getDescription() {
        return description;
    }

    public String getModel() {
        return model;
    }

    @SerializedName("productId")
    public String getProductId() {
        return productId;
    }

    /**
     * Sets the product fields only. available is stored as given, so null stays null, unlike
     * setAvailable. Address, delivery, gift, hybrid, brand, description, fulfillment, thumbnail,
     * model and category stay null.
     */
    public ProductInfo2(int stock, boolean clearance, String productId, String displayName, Double averageRating, Double listPrice, Double promoPrice, Double salePrice, Boolean available, ProductInfoImages images, String defaultSku, String defaultColorName, String defaultColorUrl, Double minimumListPrice, Double minimumPromoPrice, Double maximumListPrice, Double maximumPromoPrice, String colorHex){
        this.clearance = clearance;
        this.stock = stock;
        this.productId = productId;
        this.displayName = displayName;
        this.averageRating = averageRating;
        this.listPrice = listPrice;
        this.promoPrice = promoPrice;
        this.salePrice = salePrice;
        this.available = available;
        this.images = images;
        this.defaultSku = defaultSku;
        this.defaultColorName = defaultColorName;
        this.defaultColorUrl = defaultColorUrl;
        this.minimumListPrice = minimumListPrice;
        this.minimumPromoPrice = minimumPromoPrice;
        this.maximumListPrice = maximumListPrice;
        this.maximumPromoPrice = maximumPromoPrice;
        this.colorHex = colorHex;
    }


    /** The product's category, as the analytics items report it. */
    @SerializedName("category")
    private String category;

    /**
     * Neither constructor sets this field and it has no setter, so it is filled only from the
     * "category" key and is null otherwise.
     */
    public String getCategory() {
        return category;
    }
}
