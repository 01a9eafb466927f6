package util.checkout.model;

import java.util.ArrayList;

/**
 * One order inside a purchase (my purchases detail): reference, invoice data, payment variant,
 * event and its items. The detail screens read the reference as the image URL, the invoice code
 * as the subtitle, the return barcode as the code, "several orders" as expanded, the invoice flag
 * as available, the marketplace flag as selected, the channel as the title and the e-mail as the
 * price text.
 */
public class ProductItem {
    private String orderRef = "";
    private boolean multipleOrders;
    private String facturacion = "";
    private boolean marketPlace;
    private String email = "";
    private String canal = "";
    private String barCode = "";
    private ProductDetail productDetail;
    private boolean giftRegistry;
    private boolean invoiceAvailable;
    private ProductVariant productVariant;
    private ArrayList<DeliveryAddress2> deliveryAddresses = new ArrayList<>();

    public String getOrderRef() {
        return orderRef;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public boolean isMultipleOrders() {
        return multipleOrders;
    }

    public void setMultipleOrders(boolean multipleOrders) {
        this.multipleOrders = multipleOrders;
    }

    public String getFacturacion() {
        return facturacion;
    }

    public void setFacturacion(String facturacion) {
        this.facturacion = facturacion;
    }

    public boolean isMarketPlace() {
        return marketPlace;
    }

    public void setMarketPlace(boolean marketPlace) {
        this.marketPlace = marketPlace;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCanal() {
        return canal;
    }

    public void setCanal(String canal) {
        this.canal = canal;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    public boolean isGiftRegistry() {
        return giftRegistry;
    }

    public void setGiftRegistry(boolean giftRegistry) {
        this.giftRegistry = giftRegistry;
    }

    public boolean isInvoiceAvailable() {
        return invoiceAvailable;
    }

    public void setInvoiceAvailable(boolean invoiceAvailable) {
        this.invoiceAvailable = invoiceAvailable;
    }

    public ProductVariant getProductVariant() {
        return productVariant;
    }

    public void setProductVariant(ProductVariant productVariant) {
        this.productVariant = productVariant;
    }

    public ArrayList<DeliveryAddress2> getDeliveryAddresses() {
        return deliveryAddresses;
    }

    public void setDeliveryAddresses(ArrayList<DeliveryAddress2> deliveryAddresses) {
        this.deliveryAddresses = deliveryAddresses;
    }

    // ---- the same values under the names the screens read ----

    public String getImageUrl() {
        return orderRef;
    }

    public String getSubtitle() {
        return facturacion;
    }

    public String getCode() {
        return barCode;
    }

    public boolean isExpanded() {
        return multipleOrders;
    }

    public boolean isAvailable() {
        return invoiceAvailable;
    }

    public boolean isSelected() {
        return marketPlace;
    }

    public ProductVariant getOptions() {
        return productVariant;
    }

    public ArrayList<DeliveryAddress2> getItems() {
        return deliveryAddresses;
    }

    public ProductDetail getDetail() {
        return productDetail;
    }

    public String getTitle() {
        return canal;
    }

    public String getPriceText() {
        return email;
    }
}
