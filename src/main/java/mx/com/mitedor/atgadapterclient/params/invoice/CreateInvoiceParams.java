/*
 * Collects the data for an invoice request and turns it into the inherited parameter map in two
 * different key layouts. getParamsInvoice uses keys that match the field names.
 * getParamsMarketPlace renames several of them and also adds the tracking number, page and
 * address. Both methods clear and refill the same paramsMap, so only the layout from the last call
 * remains, and each returns that same object. Values are skipped when null or empty, except
 * personType, which is sent whenever it is not null.
 */
package mx.com.mitedor.atgadapterclient.params.invoice;

import android.text.TextUtils;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CreateInvoiceParams extends BaseParams {

    /**
     * invoiceCode, postalCode and regFiscal start null rather than "". Both builders treat the two
     * the same, because TextUtils.isEmpty is true for null and for the empty string.
     */
    private String invoiceCode;
    private String rfc1 = "";
    private String rfc2 = "";
    private String rfc3 = "";
    private String cfdi = "";
    private String email = "";
    private String country = "";
    private String taxRegister = "";
    /**
     * Defaults to FISICA, so both maps carry a person type even if the caller never sets one; only
     * setPersonType(null) leaves it out.
     */
    private PersonType personType = PersonType.FISICA;
    private String name = "";
    private String pathernalLastName = "";
    private String mathernalLastName = "";
    private String businessName = "";
    private String trackingNumber  = "";
    /**
     * getParamsMarketPlace sends page as its own key, and page also decides there which key the
     * name goes under.
     */
    private String page = "";
    private String invoiceName = "";
    private String invoiceAddress = "";
    private String postalCode;
    private String regFiscal;
    private String tipoDePersona;

    public String getBusinessName() {
        return businessName;
    }

    public String getCfdi() {
        return cfdi;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public String getMathernalLastName() {
        return mathernalLastName;
    }

    public String getName() {
        return name;
    }

    public String getPage() {
        return page;
    }

    /**
     * Builds the field-named layout. For example, with rfc1 "ABC", cfdi "G03" and every other
     * field at its default, it appends only rfc1, cfdi and personType=FISICA. trackingNumber, page
     * and invoiceAddress are not part of this layout.
     */
    public Map<String, String> getParamsInvoice() {

        // Limpiamos el mapa
        paramsMap.clear();

        // Validamos cada parmetro
        if(!TextUtils.isEmpty(this.invoiceCode)) appendParameter("invoiceCode", this.invoiceCode);
        if(!TextUtils.isEmpty(this.rfc1))   appendParameter("rfc1", this.rfc1);
        if(!TextUtils.isEmpty(this.rfc2))   appendParameter("rfc2", this.rfc2);
        if(!TextUtils.isEmpty(this.rfc3))   appendParameter("rfc3", this.rfc3);
        if(!TextUtils.isEmpty(this.cfdi))   appendParameter("cfdi", this.cfdi);
        if(!TextUtils.isEmpty(this.email))  appendParameter("email", this.email);
        if(!TextUtils.isEmpty(this.country))  appendParameter("country", this.country);
        if(!TextUtils.isEmpty(this.taxRegister))  appendParameter("taxRegister", this.taxRegister);
        // name() gives the enum constant's text, for example "MORAL".
        if(this.personType != null)     appendParameter("personType", this.personType.name());
        if(!TextUtils.isEmpty(this.name))                               appendParameter("name", this.name);
        if(!TextUtils.isEmpty(this.pathernalLastName))                  appendParameter("pathernalLastName", this.pathernalLastName);
        if(!TextUtils.isEmpty(this.mathernalLastName))                  appendParameter("mathernalLastName", this.mathernalLastName);
        if(!TextUtils.isEmpty(this.businessName))                       appendParameter("businessName", this.businessName);
        if(!TextUtils.isEmpty(this.postalCode))                         appendParameter("postalCode", this.postalCode);
        if(!TextUtils.isEmpty(this.regFiscal))                          appendParameter("regFiscal", this.regFiscal);

        return this.paramsMap;
    }

    /**
     * Marketplace layout: the same null-or-empty filtering, but with renamed keys. For example,
     * cfdi goes out as usoCFDI, email as emailId, taxRegister as taxRegistration, businessName as
     * razonSocial and regFiscal as regimenFiscal.
     */
    public Map<String, String> getParamsMarketPlace() {
        paramsMap.clear();

        if(!TextUtils.isEmpty(this.rfc1))                               appendParameter("rfc1", this.rfc1);
        if(!TextUtils.isEmpty(this.rfc2))                               appendParameter("rfc2", this.rfc2);
        if(!TextUtils.isEmpty(this.rfc3))                               appendParameter("rfc3", this.rfc3);
        if(!TextUtils.isEmpty(this.cfdi))                               appendParameter("usoCFDI", this.cfdi);
        if(!TextUtils.isEmpty(this.email))                              appendParameter("emailId", this.email);
        if(!TextUtils.isEmpty(this.country))                            appendParameter("country", this.country);
        if(!TextUtils.isEmpty(this.taxRegister))                        appendParameter("taxRegistration", this.taxRegister);
        // Here the person type goes under "tipoDePersona", taken from the personType enum.
        if(this.personType != null)     {
            appendParameter("tipoDePersona", this.personType.name());
        }
        if(!TextUtils.isEmpty(this.name)){
            // The key for name depends on page. Only the exact, case-sensitive value "Acreditar"
            // sends it as "name"; any other page, including empty or null, sends it as
            // "invoiceName". The isEmpty check runs first, so a null page never reaches equals.
            // For example, page "Acreditar" with name "Ana" gives name=Ana and page=Acreditar,
            // while page "" with name "Ana" gives invoiceName=Ana and no page key.
            if(!TextUtils.isEmpty(this.page) && this.page.equals("Acreditar")) {
                appendParameter("name", this.name);
            }else{
                appendParameter("invoiceName", this.name);
            }
        }
        if(!TextUtils.isEmpty(this.pathernalLastName))                  appendParameter("paternalName", this.pathernalLastName);
        if(!TextUtils.isEmpty(this.mathernalLastName))                  appendParameter("maternalName", this.mathernalLastName);
        if(!TextUtils.isEmpty(this.businessName))                       appendParameter("razonSocial", this.businessName);
        if(!TextUtils.isEmpty(this.trackingNumber))                     appendParameter("trackingNumber", this.trackingNumber);
        // page is also appended on its own whenever it is non-empty, alongside the name key it
        // selected.
        if(!TextUtils.isEmpty(this.page ))                              appendParameter("page", this.page);
        if(!TextUtils.isEmpty(this.invoiceAddress ))                              appendParameter("invoiceAddress", this.invoiceAddress);
        if(!TextUtils.isEmpty(postalCode))                              appendParameter("postalCode", this.postalCode);
        if(!TextUtils.isEmpty(regFiscal))                               appendParameter("regimenFiscal", this.regFiscal);

        return paramsMap;
    }

    public String getPathernalLastName() {
        return pathernalLastName;
    }

    public PersonType getPersonType() {
        return personType;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getRegFiscal() {
        return regFiscal;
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

    public String getTaxRegister() {
        return taxRegister;
    }

    public String getTipoDePersona() {
        return tipoDePersona;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCfdi(String cfdi) {
        this.cfdi = cfdi;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public void setMathernalLastName(String mathernalLastName) {
        this.mathernalLastName = mathernalLastName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPathernalLastName(String pathernalLastName) {
        this.pathernalLastName = pathernalLastName;
    }

    public void setPersonType(PersonType personType) {
        this.personType = personType;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setRegFiscal(String regFiscal) {
        this.regFiscal = regFiscal;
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

    public void setTaxRegister(String taxRegister) {
        this.taxRegister = taxRegister;
    }

    public void setTipoDePersona(String tipoDePersona) {
        this.tipoDePersona = tipoDePersona;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    /**
     * FISICA is the default here and also in SearchInvoicesParams, which uses this enum for its
     * personType field. DEFAULT is just another constant and is sent as the text "DEFAULT" like
     * the others.
     */
    public enum PersonType {FISICA, MORAL, DEFAULT}
}
