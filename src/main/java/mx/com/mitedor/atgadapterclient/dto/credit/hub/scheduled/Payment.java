/*
 * Holds one scheduled payment as string fields, two Booleans and a list of Movement entries, each
 * read and written through plain getters and setters with no validation or derived values.
 * Amounts, dates and periodicity stay as text exactly as supplied, so parsing or comparing them is
 * up to the callers.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.scheduled;

import java.util.List;

public class Payment {

    private String alias;
    private String amount;
    private String billerId;
    private String category;
    /**
     * Boxed Boolean with three states; null means unset, and unboxing it to boolean throws
     * NullPointerException.
     */
    private Boolean enabled;
    private String logo;
    private String name;
    private String paymentDate;
    private String paymentLimitDate;
    /**
     * Set independently of paymentRejectedDescription; nothing here keeps the flag and its
     * description consistent, so a false flag can still carry text.
     */
    private Boolean paymentRejected;
    private String paymentRejectedDescription;
    /**
     * Free text; no set of allowed periods is checked here.
     */
    private String periodicity;
    /**
     * Kept as text alongside paymentDate and paymentLimitDate; no ordering between these dates is
     * checked here.
     */
    private String scheduledActivationDate;
    private String scheduledPaymentId;
    private String serviceNumber;
    private String type;
    /**
     * Null until setMovements is called; getMovements returns this same list rather than a copy,
     * so edits by the caller change this object.
     */
    private List<Movement> movements = null;


    public String getAlias() {
        return alias;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillerId() {
        return billerId;
    }

    public String getCategory() {
        return category;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Placed out of field order among the getters; it returns the stored list reference as is.
     */
    public List<Movement> getMovements() {
        return movements;
    }

    public String getName() {
        return name;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentLimitDate() {
        return paymentLimitDate;
    }

    public Boolean getPaymentRejected() {
        return paymentRejected;
    }

    public String getPaymentRejectedDescription() {
        return paymentRejectedDescription;
    }

    public String getPeriodicity() {
        return periodicity;
    }

    public String getScheduledActivationDate() {
        return scheduledActivationDate;
    }

    public String getScheduledPaymentId() {
        return scheduledPaymentId;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public String getType() {
        return type;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMovements(List<Movement> movements) {
        this.movements = movements;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentLimitDate(String paymentLimitDate) {
        this.paymentLimitDate = paymentLimitDate;
    }

    public void setPaymentRejected(Boolean paymentRejected) {
        this.paymentRejected = paymentRejected;
    }

    public void setPaymentRejectedDescription(String paymentRejectedDescription) {
        this.paymentRejectedDescription = paymentRejectedDescription;
    }

    public void setPeriodicity(String periodicity) {
        this.periodicity = periodicity;
    }

    public void setScheduledActivationDate(String scheduledActivationDate) {
        this.scheduledActivationDate = scheduledActivationDate;
    }

    public void setScheduledPaymentId(String scheduledPaymentId) {
        this.scheduledPaymentId = scheduledPaymentId;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public void setType(String type) {
        this.type = type;
    }
}
