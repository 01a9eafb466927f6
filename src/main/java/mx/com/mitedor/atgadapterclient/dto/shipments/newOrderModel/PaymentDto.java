package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class PaymentDto extends AtgAdapterDto {

    private String expirationDate;
    private String paymentStatus;
    private String paymentStatusHexColor;
    private String paymentType;
    private String referenceNumber;
    private Double total;

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentStatusHexColor() {
        return paymentStatusHexColor;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public Double getTotal() {
        return total;
    }
}
