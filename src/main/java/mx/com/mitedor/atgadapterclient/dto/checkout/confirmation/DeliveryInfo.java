package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import java.util.ArrayList;
import java.util.List;

import util.u5.a;
import util.u5.c;

/**
 * One delivery group: package flag, package delivery date, product type and items. items starts as
 * an empty list, but setItems stores whatever it receives, including null.
 */
public class DeliveryInfo {

    @a
    @c("packageApplied")
    private boolean packageApplied;

    @a
    @c("packageDeliveryDate")
    private String packageDeliveryDate;

    @a
    @c("productType")
    private String productType;

    @a
    @c("items")
    private List<Item> items = new ArrayList<>();

    /**
     * Returns the stored list itself, so changes made by callers show up in this object.
     */
    @c("items")
    public List<Item> getItems() {
        return items;
    }

    @c("packageDeliveryDate")
    public String getPackageDeliveryDate() {
        return packageDeliveryDate;
    }

    @c("productType")
    public String getProductType() {
        return productType;
    }

    @c("packageApplied")
    public boolean isPackageApplied() {
        return packageApplied;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setPackageApplied(boolean packageApplied) {
        this.packageApplied = packageApplied;
    }

    public void setPackageDeliveryDate(String packageDeliveryDate) {
        this.packageDeliveryDate = packageDeliveryDate;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

}
