/*
 * Groups the full detail of one shipment into a single object: its commerce items, the
 * OrderDetails and PaymentDetails shown here, and delivery details. It extends AtgAdapterDto and
 * carries the Gson annotations, so JSON from the adapter maps onto it by key. Nested objects are
 * held by reference and returned as-is by the getters, so a change made through a getter's result
 * changes this object too.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class ShipmentDetailsDto extends AtgAdapterDto {

	private List<CommerceItem> commerceItems;

	@SerializedName("orderDetails")
	private OrderDetails orderDetails;

	@SerializedName("paymentDetails")
	private PaymentDetails paymentDetails;

	@SerializedName("deliveryDetails")
	private DeliveryDetails deliveryDetails;

	/**
	 * Starts with no items and no nested details. Callers must null-check before walking
	 * getOrderDetails() and the other getters.
	 */
	public ShipmentDetailsDto() {
		this.commerceItems = null;
		this.orderDetails = null;
		this.paymentDetails = null;
		this.deliveryDetails = null;
	}

	public List<CommerceItem> getCommerceItems() {
		return commerceItems;
	}

	public DeliveryDetails getDeliveryDetails() {
		return deliveryDetails;
	}

	public OrderDetails getOrderDetails() {
		return orderDetails;
	}

	public PaymentDetails getPaymentDetails() {
		return paymentDetails;
	}

	public void setCommerceItems(List<CommerceItem> commerceItems) {
		this.commerceItems = commerceItems;
	}

	public void setDeliveryDetails(DeliveryDetails deliveryDetails) {
		this.deliveryDetails = deliveryDetails;
	}

	public void setOrderDetails(OrderDetails orderDetails) {
		this.orderDetails = orderDetails;
	}

	public void setPaymentDetails(PaymentDetails paymentDetails) {
		this.paymentDetails = paymentDetails;
	}

	@Override
	public String toString() {
		return "ShipmentDetailsDto{" +
				"commerceItems=" + commerceItems +
				", orderDetails=" + orderDetails +
				", paymentDetails=" + paymentDetails +
				", deliveryDetails=" + deliveryDetails +
				'}';
	}

	/**
	 * Stores the list and the three detail objects by reference; no defensive copy is made.
	 */
	public ShipmentDetailsDto(List<CommerceItem> commerceItems, OrderDetails orderDetails, PaymentDetails paymentDetails, DeliveryDetails deliveryDetails) {
		this.commerceItems = commerceItems;
		this.orderDetails = orderDetails;
		this.paymentDetails = paymentDetails;
		this.deliveryDetails = deliveryDetails;
	}
}
