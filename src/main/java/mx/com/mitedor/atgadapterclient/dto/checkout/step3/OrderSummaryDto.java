/*
 * Aggregates an order summary: a delivery message, package eligibility, a page session id, and
 * nested payment, address, total and per-shipping-group objects. Gson binds JSON keys to fields
 * through the SerializedName annotations. Nested objects come back null when their keys are
 * missing, while the shipping-group list starts out empty.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class OrderSummaryDto extends AtgAdapterDto {
    @SerializedName("eddMessage")
    private String eddMessage;

    /**
     * The JSON key and the field both keep the is prefix, while the accessors are
     * isPackageEligible and setPackageEligible; when the key is absent it reads false.
     */
    @SerializedName("isPackageEligible")
    private boolean isPackageEligible;

    @SerializedName("msg")
    private String msg;

    @SerializedName("pageSessionId")
    private String pageSessionId;

    @SerializedName("paymentDetails")
    private PaymentDetails paymentDetails;

    @SerializedName("shippingAddress")
    private ShippingAddress shippingAddress;

    @SerializedName("totalSummary")
    private TotalSummary totalSummary;

    /**
     * Starts as an empty list, so a freshly built object, or a reply without this key, yields an
     * empty non-null list; an explicit JSON null or setShippingGroups(null) still replaces it with
     * null.
     */
    @SerializedName("shippingGroups")
    private List<SummaryShippingGroup> shippingGroups = new ArrayList<>();

    @SerializedName("eddMessage")
    public String getEddMessage() {
        return eddMessage;
    }

    @SerializedName("msg")
    public String getMsg() {
        return msg;
    }

    @SerializedName("pageSessionId")
    public String getPageSessionId() {
        return pageSessionId;
    }

    @SerializedName("paymentDetails")
    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    @SerializedName("shippingAddress")
    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    /**
     * Returns the held list itself, so adding to it changes this object's contents.
     */
    public List<SummaryShippingGroup> getShippingGroups() {
        return shippingGroups;
    }

    @SerializedName("totalSummary")
    public TotalSummary getTotalSummary() {
        return totalSummary;
    }

    public boolean isPackageEligible() {
        return isPackageEligible;
    }

    @SerializedName("eddMessage")
    public void setEddMessage(String eddMessage) {
        this.eddMessage = eddMessage;
    }

    @SerializedName("msg")
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPackageEligible(boolean packageEligible) {
        isPackageEligible = packageEligible;
    }

    @SerializedName("pageSessionId")
    public void setPageSessionId(String pageSessionId) {
        this.pageSessionId = pageSessionId;
    }

    @SerializedName("paymentDetails")
    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    @SerializedName("shippingAddress")

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * Stores the given reference without copying, so later changes the caller makes to that list
     * show through here.
     */
    public void setShippingGroups(List<SummaryShippingGroup> shippingGroups) {
        this.shippingGroups = shippingGroups;
    }

    @SerializedName("totalSummary")

    public void setTotalSummary(TotalSummary totalSummary) {
        this.totalSummary = totalSummary;
    }
}
