package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ProductDto extends AtgAdapterDto {

    private String bundleId;
    private int buyAgain;
    private String cancelAuthorizationNo;
    private String displayName;
    private String eddMessage;
    private String estimatedDeliveryDate;
    private String image;
    private String itemStatus;
    private String marketplaceMessage;
    private String offerId;
    private String productAvgRating;
    private String productColor;
    private String productDisplayName;
    private String productId;
    private String productRatingCount;
    private String productSize;
    private String productType;
    private Integer quantity;
    private String sellerId;
    private String sellerName;
    private String sellerOperatorId;
    private String sellerSkuId;
    private String sgRefundDetailsId;
    private String sku;
    private String smallImage;
    private boolean canGoToPdp;
    private boolean hybrid;
    private boolean inventoryStatus;
    private boolean returnable;
    private boolean returnableAlert;

    public String getBundleId() {
        return bundleId;
    }

    public int getBuyAgain() {
        return buyAgain;
    }

    public String getCancelAuthorizationNo() {
        return cancelAuthorizationNo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEddMessage() {
        return eddMessage;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public String getImage() {
        return image;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public String getMarketplaceMessage() {
        return marketplaceMessage;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getProductAvgRating() {
        return productAvgRating;
    }

    public String getProductColor() {
        return productColor;
    }

    public String getProductDisplayName() {
        return productDisplayName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductRatingCount() {
        return productRatingCount;
    }

    public String getProductSize() {
        return productSize;
    }

    public String getProductType() {
        return productType;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerOperatorId() {
        return sellerOperatorId;
    }

    public String getSellerSkuId() {
        return sellerSkuId;
    }

    public String getSgRefundDetailsId() {
        return sgRefundDetailsId;
    }

    public String getSku() {
        return sku;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public boolean isCanGoToPdp() {
        return canGoToPdp;
    }

    public boolean isHybrid() {
        return hybrid;
    }

    public boolean isInventoryStatus() {
        return inventoryStatus;
    }

    public boolean isReturnable() {
        return returnable;
    }

    public boolean isReturnableAlert() {
        return returnableAlert;
    }
}
