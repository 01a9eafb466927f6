/*
 * Result of selecting a shipping address: a success flag, a reason text and two integer order
 * amounts. Each is read from the JSON key named in its field annotation.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.shipping;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class SelectShippingAddressStatusDto extends AtgAdapterDto
{

	/**
	 * Boxed Integer, so the amount stays null when the response omits it. A primitive int would
	 * read as 0 in that case.
	 */
	@SerializedName("finalDiscountedOrderPrice")
	private Integer finalDiscountedOrderPrice;

	/**
	 * Boxed Boolean that can be null as well as true or false. Unboxing it without a null check
	 * throws a NullPointerException.
	 */
	@SerializedName("isSuccessful")
	private Boolean isSuccessful;

	@SerializedName("rawSubtotal")
	private Integer rawSubtotal;

	/**
	 * Plain text from the response, stored next to isSuccessful. Nothing here ties its content to
	 * the flag's value.
	 */
	@SerializedName("statusReason")
	private String statusReason;

	@SerializedName("finalDiscountedOrderPrice")
	public Integer getFinalDiscountedOrderPrice()
	{
		return finalDiscountedOrderPrice;
	}

	@SerializedName("isSuccessful")
	public Boolean getIsSuccessful()
	{
		return isSuccessful;
	}

	@SerializedName("rawSubtotal")
	public Integer getRawSubtotal()
	{
		return rawSubtotal;
	}

	@SerializedName("statusReason")
	public String getStatusReason()
	{
		return statusReason;
	}

	@SerializedName("finalDiscountedOrderPrice")
	public void setFinalDiscountedOrderPrice(
			Integer finalDiscountedOrderPrice)
	{
		this.finalDiscountedOrderPrice = finalDiscountedOrderPrice;
	}

	@SerializedName("isSuccessful")
	public void setIsSuccessful(Boolean isSuccessful)
	{
		this.isSuccessful = isSuccessful;
	}

	@SerializedName("rawSubtotal")
	public void setRawSubtotal(Integer rawSubtotal)
	{
		this.rawSubtotal = rawSubtotal;
	}

	@SerializedName("statusReason")
	public void setStatusReason(String statusReason)
	{
		this.statusReason = statusReason;
	}

}
