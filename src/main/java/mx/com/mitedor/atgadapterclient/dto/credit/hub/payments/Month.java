/*
 * Groups the Payment entries of one month, labeled by a month string and a type, as a plain holder
 * without logic.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.payments;

import java.util.List;

public class Month {

    private String month;
    private String type;
    /**
     * Null until set; the getter hands back this same list, not a copy.
     */
    private List<Payment> payments = null;

    public String getMonth() {
        return month;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public String getType() {
        return type;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public void setType(String type) {
        this.type = type;
    }
}
