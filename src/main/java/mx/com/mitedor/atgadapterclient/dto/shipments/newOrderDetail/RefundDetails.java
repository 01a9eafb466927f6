/*
 * Holds one refund or cancellation record as decoded from JSON by Gson. Each field is bound to a
 * JSON key through @SerializedName, and @Expose makes it visible to Gson instances that only
 * handle exposed fields. The class has no logic: values arrive through deserialization or the
 * setters and leave unchanged through the getters, with no validation and no shared state.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefundDetails {

    @SerializedName("cancelTransactionId")

    @Expose
    private String cancelTransactionId;

    @SerializedName("cancellationStatus")

    @Expose
    private String cancellationStatus;

    @SerializedName("noAuthorization")

    @Expose
    private String noAuthorization;

    /**
     * Primitive int, so a missing or null key leaves 0, which callers cannot tell apart from an
     * explicit zero quantity; the same holds for the other int and double fields.
     */
    @SerializedName("omsCancelledQuantity")

    @Expose
    private int omsCancelledQuantity;

    @SerializedName("omsCancelledRequestNumber")

    @Expose
    private String omsCancelledRequestNumber;

    @SerializedName("omsCancelledState")

    @Expose
    private String omsCancelledState;

    /**
     * Held as a binary double, so a decimal amount such as 0.1 is stored only approximately, and
     * sums of several amounts can drift by tiny fractions.
     */
    @SerializedName("refundCancelledAmount")

    @Expose
    private double refundCancelledAmount;

    @SerializedName("refundCancelledQuantity")

    @Expose
    private int refundCancelledQuantity;

    @SerializedName("refund_id")

    @Expose
    private String refund_id;

    public String getCancelTransactionId() { return cancelTransactionId;}

    public String getCancellationStatus() { return cancellationStatus;}

    public String getNoAuthorization() { return noAuthorization;}

    public int getOmsCancelledQuantity() { return omsCancelledQuantity;}

    public String getOmsCancelledRequestNumber() { return omsCancelledRequestNumber;}

    public String getOmsCancelledState() { return omsCancelledState;}

    public double getRefundCancelledAmount() { return refundCancelledAmount;}

    public int getRefundCancelledQuantity() { return refundCancelledQuantity;}

    public String getRefund_id() { return refund_id;}

    public void setCancelTransactionId(String cancelTransactionId) { this.cancelTransactionId = cancelTransactionId;}

    public void setCancellationStatus(String cancellationStatus) { this.cancellationStatus = cancellationStatus;}

    public void setNoAuthorization(String noAuthorization) { this.noAuthorization = noAuthorization;}

    public void setOmsCancelledQuantity(int omsCancelledQuantity) { this.omsCancelledQuantity = omsCancelledQuantity;}

    public void setOmsCancelledRequestNumber(String omsCancelledRequestNumber) { this.omsCancelledRequestNumber = omsCancelledRequestNumber;}

    public void setOmsCancelledState(String omsCancelledState) { this.omsCancelledState = omsCancelledState;}

    public void setRefundCancelledAmount(double refundCancelledAmount) { this.refundCancelledAmount = refundCancelledAmount;}

    public void setRefundCancelledQuantity(int refundCancelledQuantity) { this.refundCancelledQuantity = refundCancelledQuantity;}

    public void setRefund_id(String refund_id) { this.refund_id = refund_id;}

}
