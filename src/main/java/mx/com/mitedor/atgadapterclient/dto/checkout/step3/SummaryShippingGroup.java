/*
 * Groups the summary lines that ship together under one shipping group id. It also carries the
 * recipient names, the package delivery date or delivery error, event details, gift message
 * settings and a subtotal. Every accessor reads or writes one field directly. The subtotal is
 * stored as given and is not summed from the items.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.bag.GiftMessageOptions;

/**
 * The implicit no-argument constructor leaves every field null, including the boxed Boolean and
 * Double. Callers must check these before unboxing.
 */
public class SummaryShippingGroup {
	
	private String itemType;
	private String shippingGroupId;
	private String packageDeliveryDate;
	private String packageDeliveryError;
	private String shoppingType;
	/**
	 * The address names and the plain first and last names are separate fields. Nothing copies one
	 * pair into the other.
	 */
	private String firstNameAddress;
	private String lastNameAddress;
	private String firstName;
	private String lastName;
	/**
	 * Event fields are plain strings with no parsing, so eventDate keeps whatever format the value
	 * arrived in.
	 */
	private String eventType;
	private String eventNumber;
	private String eventName;
	private String eventDate;
	private String celebrated;
	/**
	 * giftMessageOptions and giftMessage are independent, so setting one neither fills nor clears
	 * the other. isEntitledForGiftMessage is not checked against either of them.
	 */
	private GiftMessageOptions giftMessageOptions;
	private String giftMessage;
	private Double subTotal;
	private Boolean isEntitledForGiftMessage;
	private List<SummaryItem> items;
	public String getItemType() {
		return itemType;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public String getShippingGroupId() {
		return shippingGroupId;
	}
	public void setShippingGroupId(String shippingGroupId) {
		this.shippingGroupId = shippingGroupId;
	}
	public String getPackageDeliveryDate() {
		return packageDeliveryDate;
	}
	public void setPackageDeliveryDate(String packageDeliveryDate) {
		this.packageDeliveryDate = packageDeliveryDate;
	}
	public String getPackageDeliveryError() {
		return packageDeliveryError;
	}
	public void setPackageDeliveryError(String packageDeliveryError) {
		this.packageDeliveryError = packageDeliveryError;
	}
	public String getShoppingType() {
		return shoppingType;
	}
	public void setShoppingType(String shoppingType) {
		this.shoppingType = shoppingType;
	}
	public String getFirstNameAddress() {
		return firstNameAddress;
	}
	public void setFirstNameAddress(String firstNameAddress) {
		this.firstNameAddress = firstNameAddress;
	}
	public String getLastNameAddress() {
		return lastNameAddress;
	}
	public void setLastNameAddress(String lastNameAddress) {
		this.lastNameAddress = lastNameAddress;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public String getEventNumber() {
		return eventNumber;
	}
	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public String getEventDate() {
		return eventDate;
	}
	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}
	public String getCelebrated() {
		return celebrated;
	}
	public void setCelebrated(String celebrated) {
		this.celebrated = celebrated;
	}
	public GiftMessageOptions getGiftMessageOptions() {
		return giftMessageOptions;
	}
	public void setGiftMessageOptions(GiftMessageOptions giftMessageOptions) {
		this.giftMessageOptions = giftMessageOptions;
	}
	public String getGiftMessage() {
		return giftMessage;
	}
	public void setGiftMessage(String giftMessage) {
		this.giftMessage = giftMessage;
	}
	public Double getSubTotal() {
		return subTotal;
	}
	public void setSubTotal(Double subTotal) {
		this.subTotal = subTotal;
	}
	/**
	 * Returns the boxed flag unchanged, so it is null when never set.
	 */
	public Boolean getEntitledForGiftMessage() {
		return isEntitledForGiftMessage;
	}
	public void setEntitledForGiftMessage(Boolean isEntitledForGiftMessage) {
		this.isEntitledForGiftMessage = isEntitledForGiftMessage;
	}
	public List<SummaryItem> getItems() {
		return items;
	}
	/**
	 * Keeps the caller's list by reference, so later changes to that list show here. Null means no
	 * items were set.
	 */
	public void setItems(List<SummaryItem> items) {
		this.items = items;
	}
}
