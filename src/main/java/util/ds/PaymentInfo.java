package util.ds;

/**
 * Payment of an order (order tracking): status, references, expiration, type, status color and
 * total. Screens read the reference number as the primary reference, the expiration date as the
 * secondary one, the payment type as the method and the status color as the card code.
 */
public class PaymentInfo {
    private String paymentStatus = "";
    private String referenceNumber = "";
    private String expirationDate = "";
    private String paymentType = "";
    private String paymentStatusHexColor = "";
    private double total;

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentStatusHexColor() {
        return paymentStatusHexColor;
    }

    public void setPaymentStatusHexColor(String paymentStatusHexColor) {
        this.paymentStatusHexColor = paymentStatusHexColor;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    // ---- the same values under the names the screens read ----

    public String getStatus() {
        return paymentStatus;
    }

    public String getPrimaryReference() {
        return referenceNumber;
    }

    public String getSecondaryReference() {
        return expirationDate;
    }

    public String getPaymentMethod() {
        return paymentType;
    }

    public String getShippingMethod() {
        return paymentType;
    }

    public String getLocation() {
        return referenceNumber;
    }

    public String getCardCode() {
        return paymentStatusHexColor;
    }

    public double getAmount() {
        return total;
    }

    public double getTotalAmount() {
        return total;
    }

    private String statusDetail = "";

    public String getStatusDetail() {
        return statusDetail;
    }

    public String getStatusColor() {
        return paymentStatusHexColor;
    }

    public String getDueDate() {
        return expirationDate;
    }
}
