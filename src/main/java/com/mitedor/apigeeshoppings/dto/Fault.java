/*
 * Holds one failure as a short status text plus a Detail wrapping the longer message;
 * ApigeeAdapterDto.getFault builds one from a SupportedStatus constant.
 */
package com.mitedor.apigeeshoppings.dto;

public class Fault {
    private String faultstring;
    private Detail detail;

    public Fault(String faultstring, String errorMessage) {
        this.faultstring = faultstring;
        // A Detail is created even when errorMessage is null, so detail is non-null after
        // construction unless setDetail(null) is called.
        this.detail = new Detail(errorMessage);
    }

    public Detail getDetail() {
        return detail;
    }

    public String getFaultstring() {
        return faultstring;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public void setFaultstring(String faultstring) {
        this.faultstring = faultstring;
    }

    @Override
    public String toString() {
        return "Fault{" +
                "faultstring='" + faultstring + '\'' +
                ", detail=" + detail +
                '}';
    }
}
