package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import util.u5.a;
import util.u5.c;

/**
 * Refund data for one shipping group; instances sit in the list held by Shippingdetails. No
 * validation happens here, and nulls are stored as given.
 */
public class ShippingGroupRefundDetails {


    @c("boleta")

    @a
    private String boleta;

    /**
     * Held as plain text; this class does no date parsing or format check.
     */
    @c("cancellationDate")

    @a
    private String cancellationDate;

    @c("id")

    @a
    private String id;

    @c("noAuthorization")

    @a
    private String noAuthorization;

    @c("noPedido")

    @a
    private String noPedido;

    @c("omsCancelledRequestNumber")

    @a
    private String omsCancelledRequestNumber;

    @c("refundMessage")

    @a
    private String refundMessage;

    @c("refundReturnCode")

    @a
    private String refundReturnCode;

    /**
     * Primitive int, so a missing reason reads as 0, never null.
     */
    @c("returnReasonId")

    @a
    private int returnReasonId;

    @c("terminal")

    @a
    private String terminal;

    /**
     * Primitive double with binary rounding, unlike the boxed total in Shippingdetails. An unset
     * value reads as 0.0, never null.
     */
    @c("totalRefund")

    @a
    private double totalRefund;

    public String getBoleta() { return boleta;}

    public String getCancellationDate() { return cancellationDate;}

    public String getId() { return id;}

    public String getNoAuthorization() { return noAuthorization;}

    public String getNoPedido() { return noPedido;}

    public String getOmsCancelledRequestNumber() { return omsCancelledRequestNumber;}

    public String getRefundMessage() { return refundMessage;}

    public String getRefundReturnCode() { return refundReturnCode;}

    public int getReturnReasonId() { return returnReasonId;}

    public String getTerminal() { return terminal;}

    public double getTotalRefund() { return totalRefund;}

    public void setBoleta(String boleta) { this.boleta = boleta;}

    public void setCancellationDate(String cancellationDate) { this.cancellationDate = cancellationDate;}

    public void setId(String id) { this.id = id;}

    public void setNoAuthorization(String noAuthorization) { this.noAuthorization = noAuthorization;}

    public void setNoPedido(String noPedido) { this.noPedido = noPedido;}

    public void setOmsCancelledRequestNumber(String omsCancelledRequestNumber) { this.omsCancelledRequestNumber = omsCancelledRequestNumber;}

    public void setRefundMessage(String refundMessage) { this.refundMessage = refundMessage;}

    public void setRefundReturnCode(String refundReturnCode) { this.refundReturnCode = refundReturnCode;}

    public void setReturnReasonId(int returnReasonId) { this.returnReasonId = returnReasonId;}

    public void setTerminal(String terminal) { this.terminal = terminal;}

    public void setTotalRefund(double totalRefund) { this.totalRefund = totalRefund;}



}
