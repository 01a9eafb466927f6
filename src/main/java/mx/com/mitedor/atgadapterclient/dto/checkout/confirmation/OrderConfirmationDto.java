package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

/**
 * Holds a single OrderSuccess, which stays null until setOrderSuccess is called. Everything else
 * comes from AtgAdapterDto.
 */
public class OrderConfirmationDto  extends AtgAdapterDto {
	@c("orderSuccess")
	private OrderSuccess orderSuccess;

	@c("orderSuccess")
	public OrderSuccess getOrderSuccess() {
		return orderSuccess;
	}

	@c("orderSuccess")
	public void setOrderSuccess(OrderSuccess orderSuccess) {
		this.orderSuccess = orderSuccess;
	}
}
