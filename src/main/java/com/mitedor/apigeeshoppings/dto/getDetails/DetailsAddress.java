/*
 * An order's address and contact phone numbers, read through getters. Nothing in the class assigns
 * the fields, so each getter returns null until the object is filled elsewhere.
 * homeAddressNickName is the only field with a setter, so it is the only one code can change
 * through this class.
 */
package com.mitedor.apigeeshoppings.dto.getDetails;

public class DetailsAddress {
    private String cellPhone;
    private String ciudad;
    private String codigoPostal;
    private String entreLasCalles;
    private String estado;
    private String exteriorNumber;
    private String homeAddressNickName;
    private String muncipioDelegacion;
    private String nickName;
    private String officePhoneNumber;
    private String pais;
    private String phone;
    private String street;
    private String ycalle;

    public String getCellPhone() {
        return cellPhone;
    }

    public String getCiudad() {
        return ciudad;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public String getEntreLasCalles() {
        return entreLasCalles;
    }

    public String getEstado() {
        return estado;
    }

    public String getExteriorNumber() {
        return exteriorNumber;
    }

    public String getHomeAddressNickName() {
        return homeAddressNickName;
    }

    public String getMuncipioDelegacion() {
        return muncipioDelegacion;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOfficePhoneNumber() {
        return officePhoneNumber;
    }

    public String getPais() {
        return pais;
    }

    public String getPhone() {
        return phone;
    }

    public String getStreet() {
        return street;
    }

    public String getYcalle() {
        return ycalle;
    }



    /**
     * Replaces only homeAddressNickName; the separate nickName field keeps its value, so callers
     * that read nickName will not see this change.
     */
    public void setHomeAddressNickName(String homeAddressNickName) {
        this.homeAddressNickName = homeAddressNickName;
    }
}
