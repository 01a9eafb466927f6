/*
 * Mutable holder for one client's name, contact, tax and billing fields, plus a checked flag. The
 * full constructor sets all thirteen fields at once, and each field has a getter and setter pair
 * so single values can change later.
 */
package com.mitedor.apigeeshoppings.dto.getInvoice;

public class ClientDTO {
    /**
     * Fields have package access, so other classes in this package can read or write them directly
     * without the accessors.
     */
    String idClient, firstName, secondName, paternalName, maternalName;
    String businessName, postalCode, email, rfc, idBillingData;
    String regime, date;
    /**
     * The constructor always assigns this field, so the false default is replaced on every
     * construction, even by a null argument.
     */
    Boolean isChecked = false;


    /**
     * Twelve of the parameters are Strings in a fixed order, so swapping two arguments still
     * compiles but stores values in the wrong fields.
     */
    public ClientDTO(String idClient, String firstName, String secondName, String paternalName, String maternalName, String businessName,
            String postalCode, String email, String rfc, String idBillingData, String regime, String date, Boolean isChecked) {
        this.idClient = idClient;
        this.firstName = firstName;
        this.secondName = secondName;
        this.paternalName = paternalName;
        this.maternalName = maternalName;
        this.businessName = businessName;
        this.postalCode = postalCode;
        this.email = email;
        this.rfc = rfc;
        this.idBillingData = idBillingData;
        this.regime = regime;
        this.date = date;
        this.isChecked = isChecked;
    }

    public String getBusinessName() {
        return businessName;
    }

    /**
     * Returns the boxed value, which can be null if null was passed in; unboxing it to boolean
     * would then throw a NullPointerException.
     */
    public Boolean getChecked() {
        return isChecked;
    }

    public String getDate() {
        return date;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIdBillingData() {
        return idBillingData;
    }

    public String getIdClient() {
        return idClient;
    }

    public String getMaternalName() {
        return maternalName;
    }

    public String getPaternalName() {
        return paternalName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getRegime() {
        return regime;
    }

    public String getRfc() {
        return rfc;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    /**
     * Stores the argument as given, including null.
     */
    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIdBillingData(String idBillingData) {
        this.idBillingData = idBillingData;
    }

    public void setIdClient(String idClient) {
        this.idClient = idClient;
    }

    public void setMaternalName(String maternalName) {
        this.maternalName = maternalName;
    }

    public void setPaternalName(String paternalName) {
        this.paternalName = paternalName;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setRegime(String regime) {
        this.regime = regime;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }
}
