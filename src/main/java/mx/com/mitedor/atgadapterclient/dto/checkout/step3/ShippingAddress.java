package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;

import util.u5.c;

/**
 * Delivery or pickup address shown in the order summary. Store pickup data sits in the same object
 * as the street address.
 */
public class ShippingAddress {

	@c("city")
	private String city;

	@c("colony")
	private String colony;

	/**
	 * The spelling "deligation" is the same in the field, the key and the accessors. Keep them
	 * matching.
	 */
	@c("deligation")
	private String deligation;

	/**
	 * Declared as ArrayList rather than List, so the setter accepts only an ArrayList. It is null
	 * until set.
	 */
	@c("eventInfoGrAddress")
	private ArrayList<EventInfoGrAddress> eventInfoGrAddress;

	/**
	 * A primitive int, so a missing event number reads as 0.
	 */
	@c("eventNumber")
	private int eventNumber;

	@c("exteriorNumber")
	private String exteriorNumber;

	@c("interiorNumber")
	private String interiorNumber;

	/**
	 * Primitive flags here, isDefault and storePickup included, all default to false when they are
	 * not set.
	 */
	@c("isCpCode")
	private boolean isCpCode;

	@c("isDefault")
	private boolean isDefault;

	@c("nickName")
	private String nickName;

	@c("phoneNumber")
	private String phoneNumber;

	@c("postalCode")
	private String postalCode;

	@c("state")
	private String state;

	/**
	 * The only field whose annotation lists two keys. Its getter and setter carry no annotation.
	 */
	@c(
			value = "storeLocationId",
			alternate = "addressStoreId"
	)
	private String storeLocationId;

	@c("storePickup")
	private boolean storePickup;

	@c("storeStateId")
	private String storeStateId;

	@c("street")
	private String street;

	@c("city")
	public String getCity() {
		return city;
	}

	@c("colony")
	public String getColony() {
		return colony;
	}

	@c("deligation")
	public String getDeligation() {
		return deligation;
	}

	public ArrayList<EventInfoGrAddress> getEventInfoGrAddress() {
		return eventInfoGrAddress;
	}

	public int getEventNumber() {
		return eventNumber;
	}

	@c("exteriorNumber")
	public String getExteriorNumber() {
		return exteriorNumber;
	}

	@c("interiorNumber")
	public String getInteriorNumber() {
		return interiorNumber;
	}

	public String getNickName() {
		return nickName;
	}

	@c("phoneNumber")
	public String getPhoneNumber() {
		return phoneNumber;
	}

	@c("postalCode")
	public String getPostalCode() {
		return postalCode;
	}

	@c("state")
	public String getState() {
		return state;
	}

	public String getStoreLocationId() {
		return storeLocationId;
	}

	public String getStoreStateId() {
		return storeStateId;
	}

	@c("street")
	public String getStreet() {
		return street;
	}

	public boolean isCpCode() {
		return isCpCode;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public boolean isStorePickup() {
		return storePickup;
	}

	@c("city")
	public void setCity(String city) {
		this.city = city;
	}

	@c("colony")
	public void setColony(String colony) {
		this.colony = colony;
	}

	public void setCpCode(boolean cpCode) {
		isCpCode = cpCode;
	}

	public void setDefault(boolean aDefault) {
		isDefault = aDefault;
	}

	@c("deligation")
	public void setDeligation(String deligation) {
		this.deligation = deligation;
	}

	public void setEventInfoGrAddress(ArrayList<EventInfoGrAddress> eventInfoGrAddress) {
		this.eventInfoGrAddress = eventInfoGrAddress;
	}

	public void setEventNumber(int eventNumber) {
		this.eventNumber = eventNumber;
	}

	@c("exteriorNumber")
	public void setExteriorNumber(String exteriorNumber) {
		this.exteriorNumber = exteriorNumber;
	}

	@c("interiorNumber")
	public void setInteriorNumber(String interiorNumber) {
		this.interiorNumber = interiorNumber;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@c("phoneNumber")
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@c("postalCode")
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	@c("state")
	public void setState(String state) {
		this.state = state;
	}

	public void setStoreLocationId(String storeLocationId) {
		this.storeLocationId = storeLocationId;
	}

	public void setStorePickup(boolean storePickup) {
		this.storePickup = storePickup;
	}

	public void setStoreStateId(String storeStateId) {
		this.storeStateId = storeStateId;
	}

	@c("street")
	public void setStreet(String street) {
		this.street = street;
	}
}
