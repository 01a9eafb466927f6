package util.address2;

/**
 * Mutable holder of order fields, all kept as text except cancelled. Values are stored as given,
 * with no parsing or checks, and only statusCode can be read back through this class.
 */
public class OrderDetails {
    private String orderTitle;

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    private String quantity;

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Reads statusCode, which is declared further down; a field is visible across the whole class
     * body.
     */
    public String getStatusCode() {
        return statusCode;
    }

    private String trackingNumber;

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    private String shipDate;

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    /**
     * Prices stay as strings, so their formatting is kept and no arithmetic happens here.
     */
    private String unitPrice;

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    private String deliveryAddress;
    private String lineItem;
    private String shippingMethod;

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    private String productName;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    private String statusCode;

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    private String productImage;

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    private String warrantyDate;

    public void setWarrantyDate(String warrantyDate) {
        this.warrantyDate = warrantyDate;
    }

    private String deliveryDate;

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    private String vendorName;

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * Stays false until setCancelled is called.
     */
    private boolean cancelled;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    private String finalPrice;

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    private String giftMessage;

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }

    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String zipCode;

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    private String brand;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    private String yearModel;

    public void setYearModel(String yearModel) {
        this.yearModel = yearModel;
    }

    private String reference;

    public void setReference(String reference) {
        this.reference = reference;
    }

    private String invoiceNumber;

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    private String modelName;

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setLineItem(String lineItem) {
        this.lineItem = lineItem;
    }

    private String jobCode;

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }
}
