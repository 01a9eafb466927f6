/*
 * Holds one payment line within a Month as eleven string fields with plain getters and setters and
 * no validation, so every value, including fee, total and paymentDate, stays as text exactly as
 * supplied and unset fields read as null.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.payments;

public class Payment {
    private String alias;
    private String billerId;
    private String category;
    /**
     * Kept as text next to total; no arithmetic between fee and total is done here, so any sum or
     * check belongs to the callers.
     */
    private String fee;
    private String logo;
    /**
     * Held independently of the field of the same name in payment.Data; nothing here links them.
     */
    private String paymentAuthorizationId;
    private String paymentDate;
    /**
     * paymentType sits beside the more general type field; both are free text with no set of
     * allowed values checked here.
     */
    private String paymentType;
    private String serviceNumber;
    private String total;
    private String type;

    public String getAlias() {
        return alias;
    }

    public String getBillerId() {
        return billerId;
    }

    public String getCategory() {
        return category;
    }

    public String getFee() {
        return fee;
    }

    public String getLogo() {
        return logo;
    }

    public String getPaymentAuthorizationId() {
        return paymentAuthorizationId;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentType() {
        return paymentType;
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

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPaymentAuthorizationId(String paymentAuthorizationId) {
        this.paymentAuthorizationId = paymentAuthorizationId;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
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
