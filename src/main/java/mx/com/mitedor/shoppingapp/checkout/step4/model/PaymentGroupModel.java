/*
 * Groups order lines under a title, a type and a flag. It also offers delivery-package names for
 * the same three fields: setPackageDeliveryDate writes paymentTitle, setProductType writes
 * paymentType and setPackageApplied writes isDefault.
 */
package mx.com.mitedor.shoppingapp.checkout.step4.model;

import java.util.List;

public class PaymentGroupModel {

    private String paymentTitle;
    private String paymentType;
    private boolean isDefault;
    private List<ItemModel> items;

    public List<ItemModel> getItems() {
        return items;
    }

    public String getPaymentTitle() {
        return paymentTitle;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setItems(List<ItemModel> items) {
        this.items = items;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setPaymentTitle(String paymentTitle) {
        this.paymentTitle = paymentTitle;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    // A delivery package of the order: its product type, whether it travels as one package and
    // its delivery date (CheckoutMapper fills these).
    public void setPackageApplied(boolean packageApplied) {
        setDefault(packageApplied);
    }

    public void setProductType(String productType) {
        // The product type lands in paymentType, which ShippingGroupModel.hasGiftCertificate
        // compares against "Gift Certificate".
        setPaymentType(productType);
    }

    public void setPackageDeliveryDate(String packageDeliveryDate) {
        setPaymentTitle(packageDeliveryDate);
    }

    public String getDeliveryDate() {
        // Returns paymentTitle, so it matches getPaymentTitle and whatever setPackageDeliveryDate
        // or setPaymentTitle stored last.
        return paymentTitle;
    }
}
