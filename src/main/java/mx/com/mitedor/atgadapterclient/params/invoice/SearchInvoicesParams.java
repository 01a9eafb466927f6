/*
 * Collects invoice search criteria and turns them into the inherited parameter map. Unlike
 * CreateInvoiceParams, getParams appends every field on each call, empty or not, with month and
 * year passed as ints and the person type as its enum name. The personType field is typed with
 * CreateInvoiceParams.PersonType. As in the other parameter classes, getParams clears the shared
 * map and returns that same object.
 */
package mx.com.mitedor.atgadapterclient.params.invoice;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class SearchInvoicesParams extends BaseParams {

    public enum PersonType {FISICA, MORAL};

    private String rfc1 = "";
    private String rfc2 = "";
    private String rfc3 = "";
    private String cfdi = "";
    private String email = "";
    /**
     * month and year default to 0 and are still sent when never set, because getParams appends
     * them without any check.
     */
    private int month = 0;
    private int year = 0;
    /**
     * Defaults to FISICA. getParams calls name() on it, so it must not be null when getParams
     * runs, or a NullPointerException is thrown. The constructor and setPersonType store null
     * without checking.
     */
    private CreateInvoiceParams.PersonType personType = CreateInvoiceParams.PersonType.FISICA;
    private String name = "";
    private String pathernalLastName = "";
    private String mathernalLastName = "";
    private String businessName = "";

    public SearchInvoicesParams() {
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getCfdi() {
        return cfdi;
    }

    public String getEmail() {
        return email;
    }

    public String getMathernalLastName() {
        return mathernalLastName;
    }

    public int getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    @Override
    public Map<String, String> getParams() {

        // Limpiamos el mapa
        paramsMap.clear();

        // Every key is appended without a check, so empty strings such as the default "" for rfc2
        // are passed too; what appendParameter does with empty or null values is decided in
        // BaseParams.
        appendParameter("rfc1", this.rfc1);
        appendParameter("rfc2", this.rfc2);
        appendParameter("rfc3", this.rfc3);
        appendParameter("cfdi", this.cfdi);
        appendParameter("email", this.email);
        // These two calls pass int values, so they use an appendParameter overload that takes a
        // number.
        appendParameter("month", this.month);
        appendParameter("year", this.year);
        appendParameter("personType", this.personType.name());
        appendParameter("name", this.name);
        appendParameter("pathernalLastName", this.pathernalLastName);
        appendParameter("mathernalLastName", this.mathernalLastName);
        appendParameter("businessName", this.businessName);

        return paramsMap;
    }

    public String getPathernalLastName() {
        return pathernalLastName;
    }

    public CreateInvoiceParams.PersonType getPersonType() {
        return personType;
    }

    public String getRfc1() {
        return rfc1;
    }

    public String getRfc2() {
        return rfc2;
    }

    public String getRfc3() {
        return rfc3;
    }

    public int getYear() {
        return year;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCfdi(String cfdi) {
        this.cfdi = cfdi;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMathernalLastName(String mathernalLastName) {
        this.mathernalLastName = mathernalLastName;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPathernalLastName(String pathernalLastName) {
        this.pathernalLastName = pathernalLastName;
    }

    public void setPersonType(CreateInvoiceParams.PersonType personType) {
        this.personType = personType;
    }

    public void setRfc1(String rfc1) {
        this.rfc1 = rfc1;
    }

    public void setRfc2(String rfc2) {
        this.rfc2 = rfc2;
    }

    public void setRfc3(String rfc3) {
        this.rfc3 = rfc3;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // String fields are quoted while month, year and personType are not; a default instance
        // prints rfc1='' and month=0.
        return "SearchInvoicesParams{" +
                "rfc1='" + rfc1 + '\'' +
                ", rfc2='" + rfc2 + '\'' +
                ", rfc3='" + rfc3 + '\'' +
                ", cfdi='" + cfdi + '\'' +
                ", email='" + email + '\'' +
                ", month=" + month +
                ", year=" + year +
                ", personType=" + personType +
                ", name='" + name + '\'' +
                ", pathernalLastName='" + pathernalLastName + '\'' +
                ", mathernalLastName='" + mathernalLastName + '\'' +
                ", businessName='" + businessName + '\'' +
                '}';
    }

    /**
     * Takes twelve positional arguments in field order, and the five strings before month are easy
     * to swap. A null string or personType is stored as given and replaces the "" and FISICA
     * defaults.
     */
    public SearchInvoicesParams(
            String rfc1, //String
            String rfc2, //String
            String rfc3, //String
            String cfdi, //String
            String email, //String
            int month, //int
            int year, //int
            CreateInvoiceParams.PersonType personType, //PersonType
            String name, //String
            String pathernalLastName, //String
            String mathernalLastName, //String
            String businessName  //String
    ) {
        this.rfc1 = rfc1;
        this.rfc2 = rfc2;
        this.rfc3 = rfc3;
        this.cfdi = cfdi;
        this.email = email;
        this.month = month;
        this.year = year;
        this.personType = personType;
        this.name = name;
        this.pathernalLastName = pathernalLastName;
        this.mathernalLastName = mathernalLastName;
        this.businessName = businessName;
    }

}
