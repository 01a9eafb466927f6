/*
 * Carries the PayPal token, action and payer id, and writes them into the inherited map under keys
 * matching the field names, in the order paypalToken, action, payerId.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.step3;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ProcessPaypalParams extends BaseParams {
	private String action;
	private String payerId;
	private String paypalToken;
	
	@Override
	public Map<String, String> getParams() {
		
		// Clearing before appending makes each call reflect only the current field values, since
		// the same map object is returned every time.
		paramsMap.clear();
		
		appendParameter("paypalToken", paypalToken);
		appendParameter("action", action);
		appendParameter("payerId", payerId);
		
		return paramsMap;
	}
	
	public String getAction() {
		return action;
	}
	
	public String getPayerId() {
		return payerId;
	}
	
	public String getPaypalToken() {
		return paypalToken;
	}
	
	public void setAction( String action ) {
		this.action = action;
	}
	
	public void setPayerId( String payerId ) {
		this.payerId = payerId;
	}
	
	public void setPaypalToken( String paypalToken ) {
		this.paypalToken = paypalToken;
	}
	
}
