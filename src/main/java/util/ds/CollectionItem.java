package util.ds;

/**
 * A product of an order (order tracking, order detail, analytics). Screens read the image as the
 * image URL, the product color and size as color and size, the SKU as SKU id, catalog ref, variant
 * and specific SKU, the display name as name and item name, the product display name as product
 * name, the average rating and rating count as rating and review count, the seller as seller
 * info, the product type as kind and category, the item status as status text, "can go to PDP"
 * as navigable and the inventory status as active and available.
 */
public class CollectionItem {
    private String bundleId = "";
    private String displayName = "";
    private String productDisplayName = "";
    private String image = "";
    private String itemStatus = "";
    private String estimatedDeliveryDate = "";
    private String eddMessage = "";
    private boolean inventoryStatus;
    private String productAvgRating = "";
    private String id = "";
    private String quantity = "";
    private String productRatingCount = "";
    private String sku = "";
    private String productId = "";
    private String pdpProductId = "";
    private boolean canGoToPdp;
    private boolean hybrid;
    private Seller seller;
    private String productColor = "";
    private String productSize = "";
    private String buyAgain = "";
    private String productType = "";
    private boolean returnable;
    private String cancelAuthorizationNo = "";
    private String sgRefundDetailsId = "";
    private boolean returnEnabled;
    private boolean canBeReturned;
    private String cancelDetail = "";
    private String cancelReason = "";
    private String deliveryType = "";
    private String price;
    private boolean pending;
    private int tryOrderStep;

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getProductDisplayName() {
        return productDisplayName;
    }

    public void setProductDisplayName(String productDisplayName) {
        this.productDisplayName = productDisplayName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public String getEddMessage() {
        return eddMessage;
    }

    public void setEddMessage(String eddMessage) {
        this.eddMessage = eddMessage;
    }

    public boolean isInventoryStatus() {
        return inventoryStatus;
    }

    public void setInventoryStatus(boolean inventoryStatus) {
        this.inventoryStatus = inventoryStatus;
    }

    public String getProductAvgRating() {
        return productAvgRating;
    }

    public void setProductAvgRating(String productAvgRating) {
        this.productAvgRating = productAvgRating;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getQuantity() {
        try {
            return Integer.parseInt(quantity);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getProductRatingCount() {
        return productRatingCount;
    }

    public void setProductRatingCount(String productRatingCount) {
        this.productRatingCount = productRatingCount;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPdpProductId() {
        return pdpProductId;
    }

    public void setPdpProductId(String pdpProductId) {
        this.pdpProductId = pdpProductId;
    }

    public boolean isCanGoToPdp() {
        return canGoToPdp;
    }

    public void setCanGoToPdp(boolean canGoToPdp) {
        this.canGoToPdp = canGoToPdp;
    }

    public Boolean isHybrid() {
        return hybrid;
    }

    public void setHybrid(boolean hybrid) {
        this.hybrid = hybrid;
    }

    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

    public String getProductColor() {
        return productColor;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public String getBuyAgain() {
        return buyAgain;
    }

    public void setBuyAgain(String buyAgain) {
        this.buyAgain = buyAgain;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public boolean isReturnable() {
        return returnable;
    }

    public void setReturnable(boolean returnable) {
        this.returnable = returnable;
    }

    public String getCancelAuthorizationNo() {
        return cancelAuthorizationNo;
    }

    public void setCancelAuthorizationNo(String cancelAuthorizationNo) {
        this.cancelAuthorizationNo = cancelAuthorizationNo;
    }

    public String getSgRefundDetailsId() {
        return sgRefundDetailsId;
    }

    public void setSgRefundDetailsId(String sgRefundDetailsId) {
        this.sgRefundDetailsId = sgRefundDetailsId;
    }

    public boolean isReturnEnabled() {
        return returnEnabled;
    }

    public void setReturnEnabled(boolean returnEnabled) {
        this.returnEnabled = returnEnabled;
    }

    public boolean isCanBeReturned() {
        return canBeReturned;
    }

    public void setCanBeReturned(boolean canBeReturned) {
        this.canBeReturned = canBeReturned;
    }

    public String getCancelDetail() {
        return cancelDetail;
    }

    public void setCancelDetail(String cancelDetail) {
        this.cancelDetail = cancelDetail;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public int getTryOrderStep() {
        return tryOrderStep;
    }

    public void setTryOrderStep(int tryOrderStep) {
        this.tryOrderStep = tryOrderStep;
    }

    // ---- the same values under the names the screens read ----

    public String getImageUrl() {
        return image;
    }

    public String getColor() {
        return productColor;
    }

    public String getSize() {
        return productSize;
    }

    public String getSkuId() {
        return sku;
    }

    public String getCatalogRefId() {
        return sku;
    }

    public String getVariantId() {
        return sku;
    }

    public String getSkuSpecific() {
        return sku;
    }

    public String getName() {
        return displayName;
    }

    public String getItemName() {
        return displayName;
    }

    public String getProductName() {
        return productDisplayName;
    }

    public Seller getSellerInfo() {
        return seller;
    }

    public String getProductKind() {
        return productType;
    }

    public String getItemCategory() {
        return productType;
    }

    public String getStatusText() {
        return itemStatus;
    }

    public boolean isNavigable() {
        return canGoToPdp;
    }

    public boolean isActive() {
        return inventoryStatus;
    }

    public Boolean getAvailable() {
        return inventoryStatus;
    }

    public boolean isCancelable() {
        return returnEnabled;
    }

    private Boolean returnableAlert = false;

    public Boolean getReturnableAlert() {
        return returnableAlert;
    }

    public void setReturnableAlert(boolean returnableAlert) {
        this.returnableAlert = returnableAlert;
    }

    public double getRating() {
        return toDouble(productAvgRating);
    }

    public double getAvgRating() {
        return toDouble(productAvgRating);
    }

    public String getReviewCount() {
        return productRatingCount;
    }

    public android.text.Spannable getQuantityLabel(android.content.Context context) {
        return label(context, mx.com.mitedor.shoppingapp.R.string.orders_quantity_label, String.valueOf(getQuantity()));
    }

    public android.text.Spannable getColorLabel(android.content.Context context) {
        return label(context, mx.com.mitedor.shoppingapp.R.string.orders_color_label, productColor);
    }

    public android.text.Spannable getSizeLabel(android.content.Context context) {
        return label(context, mx.com.mitedor.shoppingapp.R.string.orders_size_label, productSize);
    }

    private static android.text.Spannable label(android.content.Context context, int format, String value) {
        return new android.text.SpannableString(value == null || value.isEmpty() ? "" : context.getString(format, value));
    }

    private static double toDouble(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getItemId() {
        return id;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity == null ? "" : String.valueOf(quantity);
    }

    public void setBuyAgain(int buyAgain) {
        this.buyAgain = String.valueOf(buyAgain);
    }
}
