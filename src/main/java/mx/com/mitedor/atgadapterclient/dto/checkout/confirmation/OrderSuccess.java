package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import util.u5.c;

/**
 * Every field is null until set, and the setters store values as given, without copying or
 * checking.
 */
public class OrderSuccess {
	
	@c("deliveryAddressDetail")
	private DeliveryAddressDetail deliveryAddressDetail;
	
	@c("email")
	private String email;
	
	/**
	 * May be null even though ItemDetails' own lists default to empty, so check it before reading
	 * shipping groups.
	 */
	@c("itemDetails")
	private ItemDetails itemDetails;
	
	@c("nightBoxMessage")
	private String nightBoxMessage;
	
	@c("orderSuccessTotal")
	private OrderSuccessTotal orderSuccessTotal;
	
	@c("paymentDetail")
	private PaymentDetail paymentDetail;
	
	/**
	 * Kept as a plain string. Nothing here parses it or checks its format.
	 */
	@c("purchaseDate")
	private String purchaseDate;
	
	@c("deliveryAddressDetail")
	public DeliveryAddressDetail getDeliveryAddressDetail() {
		return deliveryAddressDetail;
	}

	@c("email")
	public String getEmail() {
		return email;
	}

	@c("itemDetails")
	public ItemDetails getItemDetails() {
		return itemDetails;
	}

	@c("nightBoxMessage")
	public String getNightBoxMessage() {
		return nightBoxMessage;
	}

	@c("orderSuccessTotal")
	public OrderSuccessTotal getOrderSuccessTotal() {
		return orderSuccessTotal;
	}

	@c("paymentDetail")
	public PaymentDetail getPaymentDetail() {
		return paymentDetail;
	}


	@c("purchaseDate")
	public String getPurchaseDate() {
		return purchaseDate;
	}
	
	@c("deliveryAddressDetail")
	public void setDeliveryAddressDetail(DeliveryAddressDetail deliveryAddressDetail) {
		this.deliveryAddressDetail = deliveryAddressDetail;
	}

	@c("email")
	public void setEmail(String email) {
		this.email = email;
	}

	@c("itemDetails")
	public void setItemDetails(ItemDetails itemDetails) {
		this.itemDetails = itemDetails;
	}

	@c("nightBoxMessage")
	public void setNightBoxMessage(String nightBoxMessage) {
		this.nightBoxMessage = nightBoxMessage;
	}

	@c("orderSuccessTotal")
	public void setOrderSuccessTotal(OrderSuccessTotal orderSuccessTotal) {
		this.orderSuccessTotal = orderSuccessTotal;
	}

	@c("paymentDetail")
	public void setPaymentDetail(PaymentDetail paymentDetail) {
		this.paymentDetail = paymentDetail;
	}

	@c("purchaseDate")
	public void setPurchaseDate(String purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

}
