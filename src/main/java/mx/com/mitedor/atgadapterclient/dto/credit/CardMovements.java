package mx.com.mitedor.atgadapterclient.dto.credit;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

/**
 * Movements for one statement period. The cut and due dates stay raw strings and are not parsed
 * here.
 */
public class CardMovements extends AtgAdapterDto {
    @c("cutDate")
    private String cutDate;
    @c("dueDate")
    private String dueDate;
    /**
     * Both lists start as null rather than empty, so check them before iterating.
     */
    @c("movements")
    private List<Movement> movements = null;
    /**
     * Boxed Double, so a missing total reads null; unboxing it into a double without a check
     * throws NullPointerException.
     */
    @c("monthlyCredit")
    private Double monthlyCredit;
    @c("monthlyDebit")
    private Double monthlyDebit;
    @c("filters")
    private List<Filter> filters = null;

    public String getCutDate() {
        return cutDate;
    }

    public void setCutDate(String cutDate) {
        this.cutDate = cutDate;
    }

    @c("dueDate")
    public String getDueDate() {
        return dueDate;
    }

    @c("dueDate")
    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    @c("movements")
    public List<Movement> getMovements() {
        return movements;
    }

    @c("movements")
    public void setMovements(List<Movement> movements) {
        this.movements = movements;
    }

    @c("monthlyCredit")
    public Double getMonthlyCredit() {
        return monthlyCredit;
    }

    @c("monthlyCredit")
    public void setMonthlyCredit(Double monthlyCredit) {
        this.monthlyCredit = monthlyCredit;
    }

    @c("monthlyDebit")
    public Double getMonthlyDebit() {
        return monthlyDebit;
    }

    @c("monthlyDebit")
    public void setMonthlyDebit(Double monthlyDebit) {
        this.monthlyDebit = monthlyDebit;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }
}
