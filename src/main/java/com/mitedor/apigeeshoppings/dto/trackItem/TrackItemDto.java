/*
 * Read-only record for one purchased item: product, seller, pricing, delivery and event details,
 * the delivery Address, a DeliveryStatus and consulting service tickets. Every field has a getter,
 * and none has a setter or an assignment here, so each keeps the Java default of null unless it is
 * set from outside.
 */
package com.mitedor.apigeeshoppings.dto.trackItem;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.getOrders.ConsultingServiceTickets;

import java.util.ArrayList;

public class TrackItemDto extends ApigeeAdapterDto {

	private String orderRef;
	private String brandId;
	private String purchaseDate;
	private String deliveryPartner;
	/**
	 * Uses the same Address type as service tickets, so callers can use getCompleteAddress to get
	 * a display line.
	 */
	private Address address;
	private String productId;
	private String sourceOrderId;
	/**
	 * Boxed Float, Integer and Boolean fields are null when unset rather than 0 or false.
	 */
	private Float total;
	private String departmentId;
	private String sellerName;
	private String chargeNumber;
	private String smallImage;
	private String estimatedDeliveryDate;
	private Integer quantity;
	private String trackingURL;
	private String productType;
	private String skuId;
	private DeliveryStatus deliveryStatus;
	private String sellerOperatorId;
	private String canal;
	private String facturacion;
	private Boolean personalpurchase;
	private Boolean giftRegistry;
	private Boolean hasTracking;
	/**
	 * hasTracking and trackingURL are independent fields, and nothing here ties one to the other.
	 */
	private String eventName;
	private String deliveryDate;
	private String beneficiaryName;
	private String eventNumber;
	private String displayName;
	private String celebrantName;
	private Boolean ratingsGiven;
	private Float itemTotal;
	private Boolean marketPlace;
	private Boolean cnc;
	private String eddMessage;
	/**
	 * The getter returns this list itself, so any change a caller makes to it is seen through this
	 * object.
	 */
	private ArrayList<String> availableServices;
	private ConsultingServiceTickets consultingServiceTickets;
	private String parcelNumber;
	/**
	 * Read through getCancelled, not isCancelled or getIsCancelled.
	 */
	private Boolean isCancelled;

	public Address getAddress() {
		return address;
	}

	public ArrayList<String> getAvailableServices() {
		return availableServices;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public String getBrandId() {
		return brandId;
	}

	public String getCanal() {
		return canal;
	}

	/**
	 * Returns the boxed value. Using it directly in a condition unboxes it and throws
	 * NullPointerException when the field is null, so check for null first.
	 */
	public Boolean getCancelled() {
		return isCancelled;
	}

	public String getCelebrantName() {
		return celebrantName;
	}

	public String getChargeNumber() {
		return chargeNumber;
	}

	/**
	 * The same null rule as getCancelled applies to cnc and to every other Boolean getter here.
	 */
	public Boolean getCnc() {
		return cnc;
	}

	public ConsultingServiceTickets getConsultingServiceTickets() {
		return consultingServiceTickets;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public String getDeliveryPartner() {
		return deliveryPartner;
	}

	public DeliveryStatus getDeliveryStatus() {
		return deliveryStatus;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getEddMessage() {
		return eddMessage;
	}

	public String getEstimatedDeliveryDate() {
		return estimatedDeliveryDate;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventNumber() {
		return eventNumber;
	}

	public String getFacturacion() {
		return facturacion;
	}

	public Boolean getGiftRegistry() {
		return giftRegistry;
	}

	public Boolean getHasTracking() {
		return hasTracking;
	}

	public Float getItemTotal() {
		return itemTotal;
	}

	public Boolean getMarketPlace() {
		return marketPlace;
	}

	public String getOrderRef() {
		return orderRef;
	}

	public String getParcelNumber() {
		return parcelNumber;
	}

	public Boolean getPersonalpurchase() {
		return personalpurchase;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductType() {
		return productType;
	}

	public String getPurchaseDate() {
		return purchaseDate;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public Boolean getRatingsGiven() {
		return ratingsGiven;
	}

	public String getSellerName() {
		return sellerName;
	}

	public String getSellerOperatorId() {
		return sellerOperatorId;
	}

	public String getSkuId() {
		return skuId;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public String getSourceOrderId() {
		return sourceOrderId;
	}

	/**
	 * total and itemTotal are separate fields with separate getters, and neither is computed from
	 * quantity here.
	 */
	public Float getTotal() {
		return total;
	}

	public String getTrackingURL() {
		return trackingURL;
	}
}
