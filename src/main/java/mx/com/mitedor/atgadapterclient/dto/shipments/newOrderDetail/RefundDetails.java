package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import util.u5.a;
import util.u5.c;

/**
 * Plain holder for one refund or cancellation entry. It checks nothing, so any value, including
 * null strings, is stored exactly as given.
 */
public class RefundDetails {

    @c("cancelTransactionId")

    @a
    private String cancelTransactionId;

    @c("cancellationStatus")

    @a
    private String cancellationStatus;

    @c("noAuthorization")

    @a
    private String noAuthorization;

    /**
     * Primitive count that starts at 0 and can never be null, so an unset quantity reads the same
     * as a real zero.
     */
    @c("omsCancelledQuantity")

    @a
    private int omsCancelledQuantity;

    @c("omsCancelledRequestNumber")

    @a
    private String omsCancelledRequestNumber;

    @c("omsCancelledState")

    @a
    private String omsCancelledState;

    /**
     * Stored as a double, so amounts are binary approximations. Adding several refunds may differ
     * from the exact decimal total by tiny fractions.
     */
    @c("refundCancelledAmount")

    @a
    private double refundCancelledAmount;

    @c("refundCancelledQuantity")

    @a
    private int refundCancelledQuantity;

    @c("refund_id")

    @a
    private String refund_id;

    public String getCancelTransactionId() { return cancelTransactionId;}

    public String getCancellationStatus() { return cancellationStatus;}

    public String getNoAuthorization() { return noAuthorization;}

    public int getOmsCancelledQuantity() { return omsCancelledQuantity;}

    public String getOmsCancelledRequestNumber() { return omsCancelledRequestNumber;}

    public String getOmsCancelledState() { return omsCancelledState;}

    public double getRefundCancelledAmount() { return refundCancelledAmount;}

    public int getRefundCancelledQuantity() { return refundCancelledQuantity;}

    /**
     * The getter and setter keep the underscore of the field name.
     */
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
