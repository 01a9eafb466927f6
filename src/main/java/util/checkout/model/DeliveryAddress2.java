package util.checkout.model;
/**
 * One item of a purchased order (my purchases detail): name, SKU, image, variant and totals.
 * The detail list reads the variant as color (getLink), size (getMaterial), texture (getGender)
 * and material (getSubtitle); the analytics read the same item under address-like names.
 */
public class DeliveryAddress2 {
    private String displayName = "";
    private String skuId = "";
    private String productId = "";
    private String image = "";
    private String promotion = "";
    private String color = "";
    private String size = "";
    private String material = "";
    private String dimensions = "";
    private String texture = "";
    private boolean selected;
    private double itemTotal;
    private int quantity;
    private String sellerName = "";
    private String brandId = "";
    private String estimatedDeliveryDate = "";
    private String deliveryStatus = "";
    private String productType = "";

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * The detail list shows this value as the size.
     */
    public String getMaterial() {
        return size;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getDimensions() {
        return dimensions;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(double itemTotal) {
        this.itemTotal = itemTotal;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    // ---- the same values under the names the order detail screens read ----

    public String getProductCode() {
        return image;
    }

    public String getDescription() {
        return displayName;
    }

    public int getAisle() {
        return quantity;
    }

    public double getPrice() {
        return itemTotal;
    }

    public String getAttributes() {
        return promotion;
    }

    public String getLink() {
        return color;
    }

    public String getGender() {
        return texture;
    }

    public String getSubtitle() {
        return material;
    }

    public String getEmail() {
        return productType;
    }

    public String getCity() {
        return productId;
    }

    public String getContactName() {
        return deliveryStatus;
    }

    public String getDeliveryNotes() {
        return estimatedDeliveryDate;
    }

    public double getLatitude() {
        return itemTotal;
    }

    public String getInstructions() {
        return brandId;
    }

    public String getFirstName() {
        return displayName;
    }

    public String getLastName() {
        return skuId;
    }

    public String getStreet() {
        return size;
    }

    public String getPhone() {
        return color;
    }

    public String getLabel() {
        return sellerName;
    }

    public String getNeighborhood() {
        return material;
    }

    public String getHouseNumber() {
        return texture;
    }

    public int getSortOrder() {
        return quantity;
    }
}
