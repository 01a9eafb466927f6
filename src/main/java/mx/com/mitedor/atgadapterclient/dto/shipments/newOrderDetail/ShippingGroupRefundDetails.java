/*
 * Maps one JSON object of refund data for a shipping group onto Java fields through Gson's
 * @SerializedName and @Expose annotations, with a plain getter and setter for each field. Nothing
 * is computed or checked. Shippingdetails holds a list of these objects, and Gson fills them when
 * it decodes that parent.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingGroupRefundDetails {


    @SerializedName("boleta")

    @Expose
    private String boleta;

    /**
     * The date arrives as a raw string and is never parsed here, so its format is whatever the
     * JSON carries.
     */
    @SerializedName("cancellationDate")

    @Expose
    private String cancellationDate;

    @SerializedName("id")

    @Expose
    private String id;

    @SerializedName("noAuthorization")

    @Expose
    private String noAuthorization;

    @SerializedName("noPedido")

    @Expose
    private String noPedido;

    @SerializedName("omsCancelledRequestNumber")

    @Expose
    private String omsCancelledRequestNumber;

    @SerializedName("refundMessage")

    @Expose
    private String refundMessage;

    @SerializedName("refundReturnCode")

    @Expose
    private String refundReturnCode;

    /**
     * Primitive int, so an absent key leaves 0, and 0 cannot be told apart from a missing reason.
     */
    @SerializedName("returnReasonId")

    @Expose
    private int returnReasonId;

    @SerializedName("terminal")

    @Expose
    private String terminal;

    /**
     * Primitive double, so it is 0.0 when the key is absent; like any double, it holds decimal
     * amounts only approximately.
     */
    @SerializedName("totalRefund")

    @Expose
    private double totalRefund;

    /**
     * Getters return the stored reference as it is, so a field whose key was absent returns null.
     */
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
