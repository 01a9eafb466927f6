package util.purchases;

import util.order3.ProductDetails;
import util.order3.ServiceOrder;

/**
 * One row of the purchases list (util.shopping.ShoppingHolder), made from a purchase item. The row
 * reads the product type as the review URL, the title as the color, the status as the image URL,
 * the status date and its label as SKU and department, the status, date and service colors as
 * quantity, min quantity and price, the event number as the delivery date, the SKU as the brand
 * and the image as the size; "can cancel" is hasZoom, "has refund details" inStock, "has a
 * service" onSale, the gift registry flag sponsored and "has tracking" giftable (tracked purchases open their
 * tracking, the others, bought in store, their detail).
 */
public class ShoppingOrder {

    private final ProductDetails details;

    public ShoppingOrder(ProductDetails details) {
        this.details = details;
    }

    public ProductDetails getDetails() {
        return details;
    }

    public String getReviewUrl() {
        return details.getProductType();
    }

    public String getColor() {
        return details.getDisplayName();
    }

    public String getImageUrl() {
        return details.getStatus();
    }

    public String getSku() {
        return details.getStatusDate();
    }

    public String getDepartment() {
        return details.getStatusDateLabel();
    }

    public int getQuantity() {
        return details.getStatusColor();
    }

    public int getMinQuantity() {
        return details.getDateColor();
    }

    public int getPrice() {
        return details.getServiceStatusColor();
    }

    public ServiceOrder getServiceTickets() {
        return details.getServiceTickets();
    }

    public String getDeliveryDate() {
        return details.getEventNumber();
    }

    public String getBrand() {
        return details.getSkuId();
    }

    public String getSize() {
        return details.getSmallImage();
    }

    public boolean isHasZoom() {
        return details.isCanCancel();
    }

    public boolean isInStock() {
        return details.isHasRefundDetails();
    }

    public boolean isOnSale() {
        return details.isHasServiceOrder();
    }

    public boolean isSponsored() {
        return details.isGiftWithPurchase();
    }

    public boolean isGiftable() {
        return details.isHasTracking();
    }
}
