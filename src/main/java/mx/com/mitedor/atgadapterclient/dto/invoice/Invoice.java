/*
 * Holds one invoice record mapped from JSON keys of the same names. It has an all-args constructor
 * for building it in code and a toString that prints every field.
 */
package mx.com.mitedor.atgadapterclient.dto.invoice;

import com.google.gson.annotations.SerializedName;

public class Invoice {

    @SerializedName("folio")
    private String folio;

    @SerializedName("serial")
    private String serial;

    @SerializedName("date")
    private String date;

    @SerializedName("invoice")
    private String invoice;

    /**
     * This is a boxed Double, so it can hold null when set that way or when the JSON gives an
     * explicit null, unlike the 0.0 default.
     */
    @SerializedName("amount")
    private Double amount;

    /**
     * Starts every text field as an empty string and the amount at 0.0. Gson calls this
     * no-argument constructor when it exists, so keys the JSON omits keep these defaults.
     */
    public Invoice() {
        this.folio="";
        this.serial="";
        this.date="";
        this.invoice="";
        this.amount=0.0d;
    }

    public Invoice(String folio, String serial, String date, String invoice, Double amount) {
        this.folio = folio;
        this.serial = serial;
        this.date = date;
        this.invoice = invoice;
        this.amount = amount;
    }

    public Double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getFolio() {
        return folio;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getSerial() {
        return serial;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    @Override
    public String toString() {
        return "Invoice{" +
                "folio='" + folio + '\'' +
                ", serial='" + serial + '\'' +
                ", date='" + date + '\'' +
                ", invoice='" + invoice + '\'' +
                ", amount=" + amount +
                '}';
    }
}
