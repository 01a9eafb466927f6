/*
 * Plain holder for the five strings that identify one invoice: rfc, year, month, serial and folio.
 * They are filled through the setters or the five-argument constructor, and SendInvoiceParams
 * carries a list of these objects. The class builds no parameter map and does not extend
 * BaseParams.
 */
package mx.com.mitedor.atgadapterclient.params.invoice;

public class InvoiceParam {

    private String rfc = null;
    private String year = null;
    private String month = null;
    private String serial = null;
    private String folio = null;

    /**
     * Leaves all five fields null until they are set.
     */
    public InvoiceParam() {
    }

    public String getFolio() {
        return folio;
    }

    public String getMonth() {
        return month;
    }

    public String getRfc() {
        return rfc;
    }

    public String getSerial() {
        return serial;
    }

    public String getYear() {
        return year;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Nulls print as the text "null"; a new InvoiceParam() gives "InvoiceParam [rfc=null,
        // year=null, month=null, serial=null, folio=null]".
        return "InvoiceParam [rfc=" + this.rfc + ", " +
                "year=" + this.year + ", " +
                "month=" + this.month + ", " +
                "serial=" + this.serial + ", " +
                "folio=" + this.folio + "]";
    }

    /**
     * Arguments go in the order rfc, year, month, serial, folio. All are strings, so swapping year
     * and month still compiles.
     */
    public InvoiceParam(
            String rfc, //String
            String year, //String
            String month, //String
            String serial, //String
            String folio  //String
    ) {
        this.rfc = rfc;
        this.year = year;
        this.month = month;
        this.serial = serial;
        this.folio = folio;
    }

}
