package util.billing;

/**
 * One ticket that can be invoiced (electronic invoice): folio, display amount, date, invoice
 * number (shown as the number), serial and the RFC it is invoiced to.
 */
public class InvoiceItem implements android.os.Parcelable {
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

    public InvoiceItem() {
    }

    protected InvoiceItem(android.os.Parcel in) {
        folio = in.readString();
        amount = in.readString();
        date = in.readString();
        invoiceNumber = in.readString();
        serial = in.readString();
        rfc = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(folio);
        dest.writeString(amount);
        dest.writeString(date);
        dest.writeString(invoiceNumber);
        dest.writeString(serial);
        dest.writeString(rfc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InvoiceItem> CREATOR = new Creator<InvoiceItem>() {
        @Override
        public InvoiceItem createFromParcel(android.os.Parcel in) {
            return new InvoiceItem(in);
        }

        @Override
        public InvoiceItem[] newArray(int size) {
            return new InvoiceItem[size];
        }
    };
}
