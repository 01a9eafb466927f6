package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

/**
 * Order summary for the final checkout step. Nested objects stay null until set, except
 * shippingGroups.
 */
public class OrderSummaryDto extends AtgAdapterDto {
    @c("eddMessage")
    private String eddMessage;

    /**
     * A primitive, so it defaults to false. Its accessors are isPackageEligible and
     * setPackageEligible, not getIsPackageEligible.
     */
    @c("isPackageEligible")
    private boolean isPackageEligible;

    @c("msg")
    private String msg;

    @c("pageSessionId")
    private String pageSessionId;

    @c("paymentDetails")
    private PaymentDetails paymentDetails;

    @c("shippingAddress")
    private ShippingAddress shippingAddress;

    @c("totalSummary")
    private TotalSummary totalSummary;

    /**
     * Starts as an empty list, so getShippingGroups returns non-null unless setShippingGroups is
     * given null.
     */
    @c("shippingGroups")
    private List<SummaryShippingGroup> shippingGroups = new ArrayList<>();

    @c("eddMessage")
    public String getEddMessage() {
        return eddMessage;
    }

    @c("msg")
    public String getMsg() {
        return msg;
    }

    @c("pageSessionId")
    public String getPageSessionId() {
        return pageSessionId;
    }

    @c("paymentDetails")
    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    @c("shippingAddress")
    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public List<SummaryShippingGroup> getShippingGroups() {
        return shippingGroups;
    }

    @c("totalSummary")
    public TotalSummary getTotalSummary() {
        return totalSummary;
    }

    public boolean isPackageEligible() {
        return isPackageEligible;
    }

    @c("eddMessage")
    public void setEddMessage(String eddMessage) {
        this.eddMessage = eddMessage;
    }

    @c("msg")
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The parameter name drops the "is" prefix, but this assigns isPackageEligible.
     */
    public void setPackageEligible(boolean packageEligible) {
        isPackageEligible = packageEligible;
    }

    @c("pageSessionId")
    public void setPageSessionId(String pageSessionId) {
        this.pageSessionId = pageSessionId;
    }

    @c("paymentDetails")
    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    @c("shippingAddress")

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * Stores the given reference as is, so passing null here undoes the empty-list default.
     */
    public void setShippingGroups(List<SummaryShippingGroup> shippingGroups) {
        this.shippingGroups = shippingGroups;
    }

    @c("totalSummary")

    public void setTotalSummary(TotalSummary totalSummary) {
        this.totalSummary = totalSummary;
    }
}
