/*
 * Holds the device id, payment method and source chosen for checkout and turns them into a string
 * map through getParams, which fills the inherited map with the inherited appendParameter in a
 * fixed order: paymentMethod, then source, then deviceId.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.step2.paymethodParams;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ChkPaymentMethodParams extends BaseParams {
	
	String deviceId;
	String paymentMethod;
	String source;
	
	public String getDeviceId() {
		return deviceId;
	}
	
	@Override
	public Map<String, String> getParams() {
		
		// Clearing first matters because paramsMap is a shared field returned by reference, so
		// keys from an earlier call would otherwise stay in it.
		paramsMap.clear();
		
		appendParameter("paymentMethod", paymentMethod);
		appendParameter("source", source);
		appendParameter("deviceId", deviceId);
		
		return paramsMap;
	}
	
	public String getPaymentMethod() {
		return paymentMethod;
	}
	
	public String getSource() {
		return source;
	}
	
	public void setDeviceId( String deviceId ) {
		this.deviceId = deviceId;
	}
	
	public void setPaymentMethod( String paymentMethod ) {
		this.paymentMethod = paymentMethod;
	}
	
	public void setSource( String source ) {
		this.source = source;
	}
	
}
