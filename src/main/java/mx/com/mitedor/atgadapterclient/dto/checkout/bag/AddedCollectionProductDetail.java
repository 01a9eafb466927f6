/*
 * Describes one product added to the bag as part of a collection, as Gson reads it from an element
 * of "addedProductsDetails". It carries a name and image, a quantity, three prices, size, color,
 * status, seven further attribute strings, a product type and a SKU. The no-argument constructor
 * fills the core fields with empty strings and zeros. The nine-argument constructor sets only the
 * core fields it receives. Getters, setters and toString hold no logic.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import com.google.gson.annotations.SerializedName;

public class AddedCollectionProductDetail {

    /**
     * Neither constructor sets edition through validity, so these fields are null until Gson or a
     * setter assigns them.
     */
    @SerializedName("edition")
    private String edition;
    @SerializedName("format")
    private String format;
    @SerializedName("language")
    private String language;
    @SerializedName("license")
    private String license;
    @SerializedName("platform")
    private String platform;
    @SerializedName("productType")
    private String productType;
    @SerializedName("validity")
    private String validity;

    @SerializedName("displayName")
    private String displayName;
    @SerializedName("imageURL")
    private String imageURL;
    @SerializedName("quantity")
    private Integer quantity;
    /**
     * The prices are Double, so they carry binary floating-point rounding; for example, adding 0.1
     * and 0.2 gives 0.30000000000000004 if a caller sums them.
     */
    @SerializedName("listPrice")
    private Double listPrice;
    @SerializedName("salePrice")
    private Double salePrice;
    @SerializedName("listPriceWithDiscount")
    private Double listPriceWithDiscount;
    @SerializedName("size")
    private String size;
    @SerializedName("color")
    private String color;
    @SerializedName("status")
    private String status;

    @SerializedName("sku")
    private String sku;

    public String getColor() {
        return color;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEdition() {
        return edition;
    }

    public String getFormat() {
        return format;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLanguage() {
        return language;
    }

    public String getLicense() {
        return license;
    }

    public Double getListPrice() {
        return listPrice;
    }

    public Double getListPriceWithDiscount() {
        return listPriceWithDiscount;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProductType() {
        return productType;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public String getSize() {
        return size;
    }

    public String getSku() {
        return sku;
    }

    public String getStatus() {
        return status;
    }

    public String getValidity() {
        return validity;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setListPrice(Double listPrice) {
        this.listPrice = listPrice;
    }

    public void setListPriceWithDiscount(Double listPriceWithDiscount) {
        this.listPriceWithDiscount = listPriceWithDiscount;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * Prints every field, quoting strings but not numbers. A null string shows as the word null
     * inside the quotes, for example size='null'.
     */
    @Override
    public String toString() {
        return "AddedCollectionProductDetail{" +
                "displayName='" + displayName + '\'' +
                ", imageURL='" + imageURL + '\'' +
                ", quantity=" + quantity +
                ", listPrice=" + listPrice +
                ", salePrice=" + salePrice +
                ", listPriceWithDiscount=" + listPriceWithDiscount +
                ", size='" + size + '\'' +
                ", color='" + color + '\'' +
                ", status='" + status + '\'' +
                ", platform='" + platform + '\'' +
                ", edition='" + edition + '\'' +
                ", format='" + format + '\'' +
                ", license='" + license + '\'' +
                ", validity='" + validity + '\'' +
                ", language='" + language + '\'' +
                ", productType='" + productType + '\'' +
                ", sku='" + sku + '\'' +
                '}';
    }

    /**
     * Sets only the nine core fields. platform, edition, format, license, validity, language,
     * productType and sku stay null, whereas the no-argument constructor sets sku to an empty
     * string.
     */
    public AddedCollectionProductDetail(String displayName, String imageURL, Integer quantity, Double listPrice,
                                        Double salePrice, Double listPriceWithDiscount, String size, String color, String status) {
        this.displayName = displayName;
        this.imageURL = imageURL;
        this.quantity = quantity;
        this.listPrice = listPrice;
        this.salePrice = salePrice;
        this.listPriceWithDiscount = listPriceWithDiscount;
        this.size = size;
        this.color = color;
        this.status = status;
    }

    /**
     * Gson builds instances through this constructor when it can, so keys absent from the JSON
     * keep these defaults. For example, a detail without "quantity" reads as 0 and one without
     * "color" reads as "", while edition through validity and productType stay null.
     */
    public AddedCollectionProductDetail() {
        displayName = "";
        imageURL = "";
        quantity = 0;
        // One boxed 0.0 is shared by the three price fields. Double is immutable and each setter
        // replaces the reference, so a later setListPrice(99.5) leaves salePrice at 0.0.
        Double zero = 0.0;
        listPrice = zero;
        salePrice = zero;
        listPriceWithDiscount = zero;
        size = "";
        color = "";
        status = "";
        sku = "";
    }
}
