package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import com.google.gson.annotations.SerializedName;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * Resultado de canjear cupón de descuento
 * <p>
 * Discount coupon redemption result
 */
public class ClaimCouponResultData extends AtgAdapterDto {

	@SerializedName("couponCode")
	private String couponCode;
	@SerializedName("couponDescription")
	private String couponDescription;
	/**
	 * The JSON key is "orderID" with a capital ID, unlike the field name. Changing the annotation
	 * value would leave orderId null.
	 */
	@SerializedName("orderID")
	private String orderId;
	/**
	 * The key keeps the spelling "shoppingBagSumary". Gson matches keys exactly, so correcting the
	 * spelling here alone would leave the summary null.
	 */
	@SerializedName("shoppingBagSumary")
	private BagSummary shoppingBagSumary;

	/**
	 * Obtiene el código del cupón utilizado
	 * <p>
	 * Gets the coupon code used
	 *
	 * @return código de cupón
	 */
	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	/**
	 * Obtiene la descripción del cupon
	 * <p>
	 * Gets the description of the coupon
	 *
	 * @return Descripción del cupon
	 * Description voucher
	 */
	public String getCouponDescription() {
		return couponDescription;
	}

	public void setCouponDescription(String couponDescription) {
		this.couponDescription = couponDescription;
	}

	/**
	 * Obtiene el Id de la orden.
	 * Gets the Order Id.
	 *
	 * @return Id de la orden
	 * Order Id
	 */
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Objeto resumen de la bolsa de compras
	 * Shopping bag Object summary
	 *
	 * @return resumen de bolsa de compras
	 * Shopping bag summary
	 */
	public BagSummary getShoppingBagSumary() {
		return shoppingBagSumary;
	}

	public void setShoppingBagSumary(BagSummary shoppingBagSumary) {
		this.shoppingBagSumary = shoppingBagSumary;
	}

}
