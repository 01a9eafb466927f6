/*
 * Carries one card's movement listing parsed from JSON: the cutDate and dueDate strings, the list
 * of Movement entries, monthly credit and debit totals, and the Filter entries, each mapped by
 * Gson from its annotated key. The type extends AtgAdapterDto and only stores values; no totals
 * are computed from the movements.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class CardMovements extends AtgAdapterDto {
    @SerializedName("cutDate")
    private String cutDate;
    @SerializedName("dueDate")
    private String dueDate;
    @SerializedName("movements")
    private List<Movement> movements = null;
    @SerializedName("monthlyCredit")
    private Double monthlyCredit;
    @SerializedName("monthlyDebit")
    private Double monthlyDebit;
    @SerializedName("filters")
    private List<Filter> filters = null;

    public String getCutDate() {
        return cutDate;
    }

    public void setCutDate(String cutDate) {
        this.cutDate = cutDate;
    }

    @SerializedName("dueDate")
    public String getDueDate() {
        return dueDate;
    }

    @SerializedName("dueDate")
    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    @SerializedName("movements")
    public List<Movement> getMovements() {
        return movements;
    }

    @SerializedName("movements")
    public void setMovements(List<Movement> movements) {
        this.movements = movements;
    }

    @SerializedName("monthlyCredit")
    public Double getMonthlyCredit() {
        return monthlyCredit;
    }

    @SerializedName("monthlyCredit")
    public void setMonthlyCredit(Double monthlyCredit) {
        this.monthlyCredit = monthlyCredit;
    }

    @SerializedName("monthlyDebit")
    public Double getMonthlyDebit() {
        return monthlyDebit;
    }

    @SerializedName("monthlyDebit")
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
