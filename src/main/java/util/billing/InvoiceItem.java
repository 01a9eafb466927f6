package util.billing;

/**
 * One ticket that can be invoiced (electronic invoice): folio, display amount, date, invoice
 * number (shown as the number), serial and the RFC it is invoiced to.
 */
public class InvoiceItem {
    private String folio = "";
    private String amount = "";
    private String date = "";
    private String invoiceNumber = "";
    private String serial = "";
    private String rfc = "";

    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    // ---- the same values under the names the screens read ----

    public String getNumber() {
        return invoiceNumber;
    }
}
