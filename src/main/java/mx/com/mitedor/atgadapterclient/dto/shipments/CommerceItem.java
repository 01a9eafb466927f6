/*
 * Describes one item with name, product type, quantity, sku, product id, image, price, two flags
 * and optional DownloadableDetails. It is a plain holder built empty or through the ten-argument
 * constructor, and toString prints every field for logs.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments;

public class CommerceItem {

    /**
     * Text and numeric fields default to null, meaning unknown; only the two flags default to
     * false.
     */
    private String displayName = null;
    private String productType = null;
    private Integer quantity = null;
    private String sku = null;
    private String image = null;
    private Double price = null;
    private Boolean canGoToPdp = false;
    private Boolean isDownloadableProduct = false;
    private DownloadableDetails downloadableDetails = null;
    private String productId;

    /**
     * Repeats the field initializers explicitly; productId is not assigned here and keeps its null
     * default.
     */
    public CommerceItem() {
        this.displayName = null;
        this.productType = null;
        this.quantity = null;
        this.sku = null;
        this.image = null;
        this.price = null;
        // The chained assignment sets canGoToPdp to false and then gives that same false to
        // isDownloadableProduct.
        this.isDownloadableProduct = this.canGoToPdp = false;
        this.downloadableDetails = null;
    }

    public Boolean getCanGoToPdp() {
        return canGoToPdp;
    }

    public String getDisplayName() {
        return displayName;
    }

    public DownloadableDetails getDownloadableDetails() {
        return downloadableDetails;
    }

    /**
     * Getter and setter for isDownloadableProduct are named without the is prefix and return or
     * take the boxed value, which may be null.
     */
    public Boolean getDownloadableProduct() {
        return isDownloadableProduct;
    }

    public String getImage() {
        return image;
    }

    public Double getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getSku() {
        return sku;
    }

    public void setCanGoToPdp(Boolean canGoToPdp) {
        this.canGoToPdp = canGoToPdp;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDownloadableDetails(DownloadableDetails downloadableDetails) {
        this.downloadableDetails = downloadableDetails;
    }

    public void setDownloadableProduct(Boolean downloadableProduct) {
        isDownloadableProduct = downloadableProduct;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    public String toString() {
        return "CommerceItem{" +
                "displayName='" + displayName + '\'' +
                ", productType='" + productType + '\'' +
                ", quantity=" + quantity +
                ", sku='" + sku + '\'' +
                ", productId='" + productId + '\'' +
                ", image='" + image + '\'' +
                ", price=" + price +
                ", canGoToPdp=" + canGoToPdp +
                ", isDownloadableProduct=" + isDownloadableProduct +
                ", downloadableDetails=" + downloadableDetails +
                '}';
    }

    /**
     * Arguments run sku, productId, image, unlike the field declaration order, and all three are
     * String, so a mix-up still compiles. Passing null for either Boolean replaces its false
     * default with null.
     */
    public CommerceItem(String displayName, String productType, Integer quantity, String sku, String productId, String image, Double price, Boolean canGoToPdp, Boolean isDownloadableProduct, DownloadableDetails downloadableDetails) {
        this.displayName = displayName;
        this.productType = productType;
        this.quantity = quantity;
        this.sku = sku;
        this.productId = productId;
        this.image = image;
        this.price = price;
        this.canGoToPdp = canGoToPdp;
        this.isDownloadableProduct = isDownloadableProduct;
        this.downloadableDetails = downloadableDetails;
    }
}
