/*
 * Holds the details of one payment as nine plain fields, read and written through getters and
 * setters with no validation; PaymentDto carries one instance in its data field. Money and date
 * values are kept as strings, so any parsing or formatting happens in the callers, not here.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.payment;

public class Data {

    /**
     * Boxed Boolean: null means the value was never set, and unboxing it to boolean throws a
     * NullPointerException.
     */
    private Boolean canScheduledPayment;
    private String fee;
    private String name;
    private String paymentAuthorizationId;
    private String paymentDate;
    private String paymentLimitDate;
    private String serviceNumber;
    /**
     * Amount kept as text exactly as supplied, like fee; no rounding or numeric check is applied.
     */
    private String total;
    private String type;

    public Boolean getCanScheduledPayment() {
        return canScheduledPayment;
    }

    public String getFee() {
        return fee;
    }

    public String getName() {
        return name;
    }

    public String getPaymentAuthorizationId() {
        return paymentAuthorizationId;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentLimitDate() {
        return paymentLimitDate;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public String getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public void setCanScheduledPayment(Boolean canScheduledPayment) {
        this.canScheduledPayment = canScheduledPayment;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentAuthorizationId(String paymentAuthorizationId) {
        this.paymentAuthorizationId = paymentAuthorizationId;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentLimitDate(String paymentLimitDate) {
        this.paymentLimitDate = paymentLimitDate;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }
}
