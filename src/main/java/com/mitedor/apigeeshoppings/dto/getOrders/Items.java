/*
 * Read-only data for one ordered item. It covers display, delivery, cancellation and payment
 * state, and nests a ConsultingServiceTickets and a VariantInfo object. Every field is an object
 * type, so a value that was never set reads back as null, and callers must check the Boolean and
 * Integer getters before unboxing.
 */
package com.mitedor.apigeeshoppings.dto.getOrders;

/**
 * Suppresses the IDE's visibility and unused-member warnings, since these getters exist for
 * callers outside this class.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class Items {

    private Boolean associatedGiftItem;
    private String cancellationDate;
    // Nested object; it may be null when no ticket data was set, so check before reading its
    // fields.
    private ConsultingServiceTickets consultingServiceTickets;
    private String deliveryStatus;
    private String displayName;
    private String eddMessage;
    private String estimatedDeliveryDate;
    private Boolean giftWithPurchase;
    private Boolean hasMultipleOfferListing;
    private String imageURL;
    // The getters for the is-prefixed Boolean fields drop the prefix: getCancelled,
    // getPaymentExpired and getPaymentPending.
    private Boolean isCancelled;
    private Boolean isPaymentExpired;
    private Boolean isPaymentPending;
    private String itemId;
    private String productId;
    private String productType;
    // Boxed Integer, so a missing quantity is null rather than zero.
    private Integer quantity;
    private String skuId;
    private String smallImage;
    private Boolean somsCancelStatus;
    private String sourceItemId;
    // Nested variant details; null if none were set.
    private VariantInfo variantInfo;

    public Boolean getAssociatedGiftItem() {
        return associatedGiftItem;
    }

    public String getCancellationDate() {
        return cancellationDate;
    }

    public Boolean getCancelled() {
        return isCancelled;
    }

    public ConsultingServiceTickets getConsultingServiceTickets() {
        return consultingServiceTickets;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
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

    public Boolean getGiftWithPurchase() {
        return giftWithPurchase;
    }

    public Boolean getHasMultipleOfferListing() {
        return hasMultipleOfferListing;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getItemId() {
        return itemId;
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

    public Integer getQuantity() {
        return quantity;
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

    public String getSourceItemId() {
        return sourceItemId;
    }

    public VariantInfo getVariantInfo() {
        return variantInfo;
    }
}
