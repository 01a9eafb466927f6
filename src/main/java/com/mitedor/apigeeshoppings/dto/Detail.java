package com.mitedor.apigeeshoppings.dto;

/**
 * Detalle de un fault: código y mensaje para el usuario.
 */
public class Detail {

    private String errorcode;
    private String errorMessage;

    public Detail(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "Detail{errorcode='" + errorcode + "', errorMessage='" + errorMessage + "'}";
    }
}
