/*
 * Describes where an order is delivered: a street address with its parts or a store pickup
 * location, along with a list of EventInfoGrAddress entries and an event number. Gson binds each
 * field from its SerializedName key. Strings and the list stay null when their keys are absent,
 * while the int and boolean fields fall back to 0 and false.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;

import com.google.gson.annotations.SerializedName;

public class ShippingAddress {

	@SerializedName("city")
	private String city;

	@SerializedName("colony")
	private String colony;

	/**
	 * The key and the field share the spelling deligation; renaming either side alone breaks the
	 * binding.
	 */
	@SerializedName("deligation")
	private String deligation;

	@SerializedName("eventInfoGrAddress")
	private ArrayList<EventInfoGrAddress> eventInfoGrAddress;

	/**
	 * Primitive, so 0 stands both for an absent key and for an explicit 0.
	 */
	@SerializedName("eventNumber")
	private int eventNumber;

	@SerializedName("exteriorNumber")
	private String exteriorNumber;

	@SerializedName("interiorNumber")
	private String interiorNumber;

	/**
	 * This flag and isDefault keep the is prefix to match their keys, while the setters drop it
	 * (setCpCode, setDefault).
	 */
	@SerializedName("isCpCode")
	private boolean isCpCode;

	@SerializedName("isDefault")
	private boolean isDefault;

	@SerializedName("nickName")
	private String nickName;

	@SerializedName("phoneNumber")
	private String phoneNumber;

	/**
	 * The postal code stays a string, so leading zeros survive.
	 */
	@SerializedName("postalCode")
	private String postalCode;

	@SerializedName("state")
	private String state;

	/**
	 * When reading, Gson accepts either storeLocationId or addressStoreId for this field; if both
	 * keys appear, the one read last wins, and writing always uses storeLocationId.
	 */
	@SerializedName(
			value = "storeLocationId",
			alternate = "addressStoreId"
	)
	private String storeLocationId;

	/**
	 * A plain boolean with no link to storeLocationId; nothing here keeps the two consistent.
	 */
	@SerializedName("storePickup")
	private boolean storePickup;

	@SerializedName("storeStateId")
	private String storeStateId;

	@SerializedName("street")
	private String street;

	@SerializedName("city")
	public String getCity() {
		return city;
	}

	@SerializedName("colony")
	public String getColony() {
		return colony;
	}

	@SerializedName("deligation")
	public String getDeligation() {
		return deligation;
	}

	/**
	 * Returns the held ArrayList itself, so changes the caller makes alter this address.
	 */
	public ArrayList<EventInfoGrAddress> getEventInfoGrAddress() {
		return eventInfoGrAddress;
	}

	public int getEventNumber() {
		return eventNumber;
	}

	@SerializedName("exteriorNumber")
	public String getExteriorNumber() {
		return exteriorNumber;
	}

	@SerializedName("interiorNumber")
	public String getInteriorNumber() {
		return interiorNumber;
	}

	public String getNickName() {
		return nickName;
	}

	@SerializedName("phoneNumber")
	public String getPhoneNumber() {
		return phoneNumber;
	}

	@SerializedName("postalCode")
	public String getPostalCode() {
		return postalCode;
	}

	@SerializedName("state")
	public String getState() {
		return state;
	}

	public String getStoreLocationId() {
		return storeLocationId;
	}

	public String getStoreStateId() {
		return storeStateId;
	}

	@SerializedName("street")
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

	@SerializedName("city")
	public void setCity(String city) {
		this.city = city;
	}

	@SerializedName("colony")
	public void setColony(String colony) {
		this.colony = colony;
	}

	public void setCpCode(boolean cpCode) {
		isCpCode = cpCode;
	}

	public void setDefault(boolean aDefault) {
		isDefault = aDefault;
	}

	@SerializedName("deligation")
	public void setDeligation(String deligation) {
		this.deligation = deligation;
	}

	/**
	 * Takes an ArrayList rather than a List, so callers holding another List type must copy it
	 * into an ArrayList first.
	 */
	public void setEventInfoGrAddress(ArrayList<EventInfoGrAddress> eventInfoGrAddress) {
		this.eventInfoGrAddress = eventInfoGrAddress;
	}

	public void setEventNumber(int eventNumber) {
		this.eventNumber = eventNumber;
	}

	@SerializedName("exteriorNumber")
	public void setExteriorNumber(String exteriorNumber) {
		this.exteriorNumber = exteriorNumber;
	}

	@SerializedName("interiorNumber")
	public void setInteriorNumber(String interiorNumber) {
		this.interiorNumber = interiorNumber;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@SerializedName("phoneNumber")
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@SerializedName("postalCode")
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	@SerializedName("state")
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

	@SerializedName("street")
	public void setStreet(String street) {
		this.street = street;
	}
}
