/*
 * Holds a type string and the list of scheduled Payment entries that ScheduledDto carries as its
 * data.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.scheduled;

import java.util.List;

public class Data {

    private String type;
    /**
     * Null until setPayments is called.
     */
    private List<Payment> payments = null;

    public List<Payment> getPayments() {
        return payments;
    }

    public String getType() {
        return type;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public void setType(String type) {
        this.type = type;
    }
}
