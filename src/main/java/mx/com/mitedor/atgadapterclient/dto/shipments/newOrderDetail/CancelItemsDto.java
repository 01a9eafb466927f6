/*
 * Holds the reply fields Gson maps for an item cancellation: boleta, noPedido, an authorization
 * number, a refund message and return code, and the refunded total. With no setters and only the
 * default constructor, values come in through deserialization alone.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelItemsDto extends AtgAdapterDto {
    @SerializedName("boleta")
    @Expose
    private String boleta;
    @SerializedName("cancelAuthorizationNo")
    @Expose
    private String cancelAuthorizationNo;
    @SerializedName("noPedido")
    @Expose
    private String noPedido;
    @SerializedName("refundMessage")
    @Expose
    private String refundMessage;
    @SerializedName("refundReturnCode")
    @Expose
    private String refundReturnCode;
    /**
     * Boxed Double, so a missing totalRefund stays null and unboxing it to double would throw.
     */
    @SerializedName("totalRefund")
    @Expose
    private Double totalRefund;

    public String getBoleta() {
        return boleta;
    }

    public String getCancelAuthorizationNo() {
        return cancelAuthorizationNo;
    }

    public String getNoPedido() {
        return noPedido;
    }

    public String getRefundMessage() {
        return refundMessage;
    }

    public String getRefundReturnCode() {
        return refundReturnCode;
    }

    public Double getTotalRefund() {
        return totalRefund;
    }

}
