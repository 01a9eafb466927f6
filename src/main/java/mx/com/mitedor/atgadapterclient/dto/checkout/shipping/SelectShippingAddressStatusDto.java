package mx.com.mitedor.atgadapterclient.dto.checkout.shipping;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

/**
 * Every field is a wrapper type and stays null until set, so unboxing an unset price or subtotal
 * throws NullPointerException.
 */
public class SelectShippingAddressStatusDto extends AtgAdapterDto
{

	@c("finalDiscountedOrderPrice")
	private Integer finalDiscountedOrderPrice;

	@c("isSuccessful")
	private Boolean isSuccessful;

	@c("rawSubtotal")
	private Integer rawSubtotal;

	@c("statusReason")
	private String statusReason;

	@c("finalDiscountedOrderPrice")
	public Integer getFinalDiscountedOrderPrice()
	{
		return finalDiscountedOrderPrice;
	}

	/**
	 * May return null; use Boolean.TRUE.equals rather than unboxing it directly in a condition.
	 */
	@c("isSuccessful")
	public Boolean getIsSuccessful()
	{
		return isSuccessful;
	}

	@c("rawSubtotal")
	public Integer getRawSubtotal()
	{
		return rawSubtotal;
	}

	@c("statusReason")
	public String getStatusReason()
	{
		return statusReason;
	}

	@c("finalDiscountedOrderPrice")
	public void setFinalDiscountedOrderPrice(
			Integer finalDiscountedOrderPrice)
	{
		this.finalDiscountedOrderPrice = finalDiscountedOrderPrice;
	}

	@c("isSuccessful")
	public void setIsSuccessful(Boolean isSuccessful)
	{
		this.isSuccessful = isSuccessful;
	}

	@c("rawSubtotal")
	public void setRawSubtotal(Integer rawSubtotal)
	{
		this.rawSubtotal = rawSubtotal;
	}

	@c("statusReason")
	public void setStatusReason(String statusReason)
	{
		this.statusReason = statusReason;
	}

}
