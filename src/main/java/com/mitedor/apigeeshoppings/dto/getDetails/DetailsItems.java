/*
 * One line item of an order, holding identifiers, delivery and cancellation state, prices,
 * quantity, seller data and a nested DetailsItemsVariants. The class has no setters and assigns
 * nothing, so each getter returns null until something else fills the object. Flags use boxed
 * Boolean and have three states: true, false and null.
 */
package com.mitedor.apigeeshoppings.dto.getDetails;

public class DetailsItems {
    private String brandId;
    /**
     * The getters for is-prefixed Boolean fields drop the prefix; for example, isBundle is read by
     * getBundle and isCancelled by getCancelled. Unboxing a null value in a boolean condition
     * throws NullPointerException.
     */
    private Boolean isBundle;
    private String cancellationDate;

    private Boolean isCancelled;
    private String commandNumber;
    private String  deliveryDate;
    private String  deliveryStatus;
    private String  departmentId;
    private String  dfInstructions;

    private String  dfProductKey;
    private String dfURL;
    private String  digitalErrorMessage;
    private String  displayName;
    private String eddMessage;
    private String estimatedDeliveryDate;
    /**
     * These three flags are Strings, not Booleans, so callers must compare text instead of
     * unboxing them.
     */
    private String  isComboItem;
    private String  isExtendedWarranty;
    private String  isSkuChanged;
    /**
     * Money values are boxed Doubles: a null value throws NullPointerException when unboxed, and
     * binary floating point is inexact (0.1 + 0.2 gives 0.30000000000000004).
     */
    private Double  itemTotal;
    private Double  itemTotalListPrice;
    private String  materialGroup;
    private Boolean isPaymentPending;
    private Boolean isPaymentExpired;
    private String productId;
    private String productType;
    private String promotion;
    private Boolean propina;
    /**
     * Boxed Integer, so it is null rather than 0 when unset.
     */
    private Integer quantity;
    private String sellerName;
    private String sellerSkuId;
    private String serviceCenter;
    private String skuId;
    private String  smallImage;
    private Boolean somsCancelStatus;
    /**
     * The nested variant data may be null; check it before calling its getters.
     */
    private DetailsItemsVariants variantInfo;

    public String getBrandId() {
        return brandId;
    }

    public Boolean getBundle() {
        return isBundle;
    }

    public String getCancellationDate() {
        return cancellationDate;
    }

    public Boolean getCancelled() {
        return isCancelled;
    }

    public String getCommandNumber() {
        return commandNumber;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDfInstructions() {
        return dfInstructions;
    }

    public String getDfProductKey() {
        return dfProductKey;
    }

    public String getDfURL() {
        return dfURL;
    }

    public String getDigitalErrorMessage() {
        return digitalErrorMessage;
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

    public String getIsComboItem() {
        return isComboItem;
    }

    public String getIsExtendedWarranty() {
        return isExtendedWarranty;
    }

    public String getIsSkuChanged() {
        return isSkuChanged;
    }

    public Double getItemTotal() {
        return itemTotal;
    }

    public Double getItemTotalListPrice() {
        return itemTotalListPrice;
    }

    public String getMaterialGroup() {
        return materialGroup;
    }

    public Boolean getPaymentExpired() {
        return isPaymentExpired;
    }

    public Boolean getPaymentPending() {
        return isPaymentPending;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getPromotion() {
        return promotion;
    }

    public Boolean getPropina() {
        return propina;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerSkuId() {
        return sellerSkuId;
    }


    public String getServiceCenter() {
        return serviceCenter;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public Boolean getSomsCancelStatus() {
        return somsCancelStatus;
    }

    public DetailsItemsVariants getVariantInfo() {
        return variantInfo;
    }
}
