/*
 * Postal address plus phone and nickname fields, read through getters. getCompleteAddress builds a
 * one-line address from part of these fields, and homeAddressNickName is the only field with a
 * setter.
 */
package com.mitedor.apigeeshoppings.dto.trackItem;

public class Address {
	/**
	 * Apart from homeAddressNickName, nothing in this class assigns these fields, so they stay
	 * null unless set from outside.
	 */
	private String cellPhone;
	private String ciudad;
	private String codigoPostal;
	private String entreLasCalles;
	private String estado;
	private String exteriorNumber;
	private String interiorNumber;
	private String muncipioDelegacion;
	private String neighborhood;
	private String nickName;
	private String officePhoneNumber;
	private String pais;
	private String phone;
	private String street;
	private String building;
	private String ycalle;
	private String homeAddressNickName;

	public String getBuilding() {
		return building;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public String getCiudad() {
		return ciudad;
	}

	public String getCodigoPostal() {
		return codigoPostal;
	}
	
	/**
	 * Joins street and exterior number, neighborhood, municipality, state and postal code, and
	 * country. Each null part becomes an empty string while every separator is kept, and interior
	 * number, building and cross streets are left out. Example: with only street "Reforma" and
	 * exterior "10" set, the result is "Reforma 10, , ,  , ".
	 */
	public String getCompleteAddress(){
		return (getStreet()!=null?getStreet():"")+" "+(getExteriorNumber()!=null?getExteriorNumber():"")+", "+
			   (getNeighborhood()!=null?getNeighborhood():"")+", "+(getMuncipioDelegacion()!=null?getMuncipioDelegacion():"")+", "+
			   (getEstado()!=null?getEstado():"")+" "+(getCodigoPostal()!=null?getCodigoPostal():"")+", "+(getPais()!=null?getPais():"");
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

	public String getInteriorNumber() {
		return interiorNumber;
	}

	public String getMuncipioDelegacion() {
		return muncipioDelegacion;
	}

	public String getNeighborhood() {
		return neighborhood;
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

	public void setHomeAddressNickName(String homeAddressNickName) {
		this.homeAddressNickName = homeAddressNickName;
	}
}
