package util.clickcollect;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;

/**
 * Addresses order record
 */
public class AddressSelection implements Serializable {

    /**
     * Dto address
     */
    private DeliveryAddress deliveryAddress;

    /**
     * Selected address
     */
    private boolean selected;

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public boolean getSelected() {
        return selected;
    }

    /**
     * Keeps the reference as given, so later changes to that DeliveryAddress object show through
     * here.
     */
    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The address is a pickup store (click and collect) rather than a home delivery address.
     */
    private boolean clickAndCollect;

    public boolean isClickAndCollect() {
        return clickAndCollect;
    }

    public void setClickAndCollect(boolean clickAndCollect) {
        this.clickAndCollect = clickAndCollect;
    }
}
