/*
 * Plain holder for one balance record: service number, amount, next payment and limit dates,
 * periodicity, type, fee and total, all kept as strings. With no annotations, Gson uses the field
 * names themselves as JSON keys, and BalanceDto relies on that when it turns this object into a
 * JSON string for its Parcel and back, so renaming a field changes both the wire format and the
 * parcelled form.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.balance;

public class Data {

    private String serviceNumber;
    /**
     * Amount, fee and total stay as text exactly as received; nothing here parses, formats or
     * checks them.
     */
    private String amount;
    private String nextPaymentDate;
    private String paymentLimitDate;
    private String periodicity;
    private String type;
    private String fee;
    private String total;

    public String getAmount() {
        return amount;
    }

    public String getFee() {
        return fee;
    }

    public String getNextPaymentDate() {
        return nextPaymentDate;
    }

    public String getPaymentLimitDate() {
        return paymentLimitDate;
    }

    public String getPeriodicity() {
        return periodicity;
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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setNextPaymentDate(String nextPaymentDate) {
        this.nextPaymentDate = nextPaymentDate;
    }

    public void setPaymentLimitDate(String paymentLimitDate) {
        this.paymentLimitDate = paymentLimitDate;
    }

    public void setPeriodicity(String periodicity) {
        this.periodicity = periodicity;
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
