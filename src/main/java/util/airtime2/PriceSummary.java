/*
 * Holds a price total with its currency, symbol and reference. The total defaults to 0.0, and the
 * class uses Java Serializable rather than Android Parcelable.
 */
package util.airtime2;

import java.io.Serializable;

public class PriceSummary implements Serializable {

    private double total;
    private String currency;
    private String symbol;
    private String reference;

    public double getTotal() {
        return total;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
