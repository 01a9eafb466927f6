/*
 * Holds one transaction row with a date, store, credit type, details, charge and payment. Gson
 * binds each field to the JSON key of the same name, and the class is Serializable for Java
 * serialization. The no-argument constructor fills every field with an empty string or 0.0, so a
 * fresh instance has no nulls. The six-argument constructor stores its arguments as given, nulls
 * included.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TransactionAfterCutDate implements Serializable {

    @SerializedName("date")
    private String date;
    @SerializedName("store")
    private String store;
    @SerializedName("creditType")
    private String creditType;
    @SerializedName("details")
    private String details;
    @SerializedName("charge")
    private Double charge;
    @SerializedName("payment")
    private Double payment;

    public TransactionAfterCutDate() {
        this.date = "";
        this.store = "";
        this.creditType = "";
        this.details = "";
        // The chained assignment gives charge and then payment the same boxed 0.0; Gson uses this
        // constructor, so a key missing from the JSON keeps these defaults instead of null.
        this.payment = this.charge = 0d;
    }

    public Double getCharge() {
        return charge;
    }

    public String getCreditType() {
        return creditType;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }

    public Double getPayment() {
        return payment;
    }

    public String getStore() {
        return store;
    }

    public void setCharge(Double charge) {
        this.charge = charge;
    }

    public void setCreditType(String creditType) {
        this.creditType = creditType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setPayment(Double payment) {
        this.payment = payment;
    }

    public void setStore(String store) {
        this.store = store;
    }

    /**
     * Unlike the no-argument constructor, this one does no null replacement, so passing null for
     * charge leaves getCharge returning null.
     */
    public TransactionAfterCutDate(String date, String store, String creditType, String details, Double charge, Double payment) {
        this.date = date;
        this.store = store;
        this.creditType = creditType;
        this.details = details;
        this.charge = charge;
        this.payment = payment;
    }
}
