/*
 * Groups Month entries under a type string for PaymentsDto.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.payments;

import java.util.List;

public class Data {
    private String type;
    private List<Month> months = null;

    /**
     * Returns the stored list itself, so changes by the caller show through.
     */
    public List<Month> getMonths() {
        return months;
    }

    public String getType() {
        return type;
    }

    public void setMonths(List<Month> months) {
        this.months = months;
    }

    public void setType(String type) {
        this.type = type;
    }
}
