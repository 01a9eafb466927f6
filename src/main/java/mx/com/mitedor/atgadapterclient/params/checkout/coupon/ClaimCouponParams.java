/*
 * Carries one coupon code and exposes it through BaseParams as a single couponCode entry.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.coupon;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Class that represents parameters to claim a coupon
 */

public class ClaimCouponParams extends BaseParams {
	private String couponCode;

	public String getCouponCode() {
		return couponCode;
	}

	/**
	 * Rebuilds the shared inherited map on every call, so it holds only the current code.
	 */
	@Override
	public Map<String, String> getParams() {
		paramsMap.clear();

		appendParameter("couponCode", couponCode);

		return paramsMap;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

}
