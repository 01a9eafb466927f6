/*
 * Top-level confirmation response: adds an orderSuccess object to whatever AtgAdapterDto carries,
 * bound from the orderSuccess key and null when that key is absent.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class OrderConfirmationDto  extends AtgAdapterDto {
	@SerializedName("orderSuccess")
	private OrderSuccess orderSuccess;

	@SerializedName("orderSuccess")
	public OrderSuccess getOrderSuccess() {
		return orderSuccess;
	}

	@SerializedName("orderSuccess")
	public void setOrderSuccess(OrderSuccess orderSuccess) {
		this.orderSuccess = orderSuccess;
	}
}
