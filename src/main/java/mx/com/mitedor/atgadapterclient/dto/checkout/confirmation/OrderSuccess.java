/*
 * Body of a successful order confirmation: it joins the delivery address, email, item details,
 * totals and payment detail into one object that Gson fills from the matching JSON keys. Each
 * nested object is null when its key is absent, so a caller walking
 * getItemDetails().getSucceededShippingGroups() must check every level. Only the lists inside
 * ItemDetails start out non-null.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import com.google.gson.annotations.SerializedName;

public class OrderSuccess {
	
	@SerializedName("deliveryAddressDetail")
	private DeliveryAddressDetail deliveryAddressDetail;
	
	@SerializedName("email")
	private String email;
	
	@SerializedName("itemDetails")
	private ItemDetails itemDetails;
	
	@SerializedName("nightBoxMessage")
	private String nightBoxMessage;
	
	@SerializedName("orderSuccessTotal")
	private OrderSuccessTotal orderSuccessTotal;
	
	@SerializedName("paymentDetail")
	private PaymentDetail paymentDetail;
	
	/**
	 * Kept as the raw string from the payload; no date type or format is applied here, so callers
	 * parse it themselves.
	 */
	@SerializedName("purchaseDate")
	private String purchaseDate;
	
	@SerializedName("deliveryAddressDetail")
	public DeliveryAddressDetail getDeliveryAddressDetail() {
		return deliveryAddressDetail;
	}

	@SerializedName("email")
	public String getEmail() {
		return email;
	}

	/**
	 * Returns the nested ItemDetails itself, so changes to its shipping-group lists show through
	 * this object.
	 */
	@SerializedName("itemDetails")
	public ItemDetails getItemDetails() {
		return itemDetails;
	}

	@SerializedName("nightBoxMessage")
	public String getNightBoxMessage() {
		return nightBoxMessage;
	}

	@SerializedName("orderSuccessTotal")
	public OrderSuccessTotal getOrderSuccessTotal() {
		return orderSuccessTotal;
	}

	@SerializedName("paymentDetail")
	public PaymentDetail getPaymentDetail() {
		return paymentDetail;
	}


	@SerializedName("purchaseDate")
	public String getPurchaseDate() {
		return purchaseDate;
	}
	
	@SerializedName("deliveryAddressDetail")
	public void setDeliveryAddressDetail(DeliveryAddressDetail deliveryAddressDetail) {
		this.deliveryAddressDetail = deliveryAddressDetail;
	}

	@SerializedName("email")
	public void setEmail(String email) {
		this.email = email;
	}

	@SerializedName("itemDetails")
	public void setItemDetails(ItemDetails itemDetails) {
		this.itemDetails = itemDetails;
	}

	@SerializedName("nightBoxMessage")
	public void setNightBoxMessage(String nightBoxMessage) {
		this.nightBoxMessage = nightBoxMessage;
	}

	@SerializedName("orderSuccessTotal")
	public void setOrderSuccessTotal(OrderSuccessTotal orderSuccessTotal) {
		this.orderSuccessTotal = orderSuccessTotal;
	}

	@SerializedName("paymentDetail")
	public void setPaymentDetail(PaymentDetail paymentDetail) {
		this.paymentDetail = paymentDetail;
	}

	@SerializedName("purchaseDate")
	public void setPurchaseDate(String purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

}
