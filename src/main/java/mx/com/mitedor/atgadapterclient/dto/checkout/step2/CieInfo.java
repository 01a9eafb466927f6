/*
 * Holds whether the CIE option is enabled, plus its payment method text. GetCieDto carries one
 * instance.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class CieInfo extends AtgAdapterDto
{

	/**
	 * Primitive boolean, so it reads false until something sets it.
	 */
	private boolean enabled;
	private String paymentMethod;

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}
}
