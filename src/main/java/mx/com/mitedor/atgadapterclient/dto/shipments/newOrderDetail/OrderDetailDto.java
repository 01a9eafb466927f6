/*
 * Top-level order-detail reply that Gson builds on top of AtgAdapterDto. It holds the order number
 * and estatus strings, a Deliverydetails, an Orderdetails with total, address and payment, a list
 * of Shippingdetails and a DwPaymentDetails. Each nested object is filled from its own JSON
 * object, and any missing key leaves its field null.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.DwPaymentDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetailDto extends AtgAdapterDto {
    @SerializedName("deliveryDetails")
    @Expose
    private Deliverydetails deliverydetails;
    @SerializedName("estatus")
    @Expose
    private String estatus;
    @SerializedName("orderDetails")
    @Expose
    private Orderdetails orderdetails;
    @SerializedName("orderNumber")
    @Expose
    private String ordernumber;
    /**
     * Declared as List, so Gson fills it with an ArrayList by default; it is null rather than
     * empty when shippingDetails is missing.
     */
    @SerializedName("shippingDetails")
    @Expose
    private List<Shippingdetails> shippingdetails;
    /**
     * Unlike the other fields it has a getter but no setter, so its value comes only from
     * deserialization.
     */
    @SerializedName("dwPaymentDetails")
    @Expose
    private DwPaymentDetails dwPaymentDetails;

    public Deliverydetails getDeliverydetails() {
        return deliverydetails;
    }

    public DwPaymentDetails getDwPaymentDetails() {
        return dwPaymentDetails;
    }

    public String getEstatus() {
        return estatus;
    }

    public Orderdetails getOrderdetails() {
        return orderdetails;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    /**
     * Returns the stored list itself, so edits through it change this object.
     */
    public List<Shippingdetails> getShippingdetails() {
        return shippingdetails;
    }

    public void setDeliverydetails(Deliverydetails deliverydetails) {
        this.deliverydetails = deliverydetails;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public void setOrderdetails(Orderdetails orderdetails) {
        this.orderdetails = orderdetails;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public void setShippingdetails(List<Shippingdetails> shippingdetails) {
        this.shippingdetails = shippingdetails;
    }


}
