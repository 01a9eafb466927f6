/*
 * Wraps one flag, isPackageSelected, kept as a String and passed through unchanged, and exposes it
 * as the only entry of the inherited map after clearing it.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.step3;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class OrderSummaryParams extends BaseParams {
	
	private String isPackageSelected;
	
	@Override
	public Map<String, String> getParams() {
		
		paramsMap.clear();
		appendParameter("isPackageSelected", isPackageSelected);
		return paramsMap;
	}
	
	public String isPackageSelected() {
		return isPackageSelected;
	}
	
	public void setPackageSelected( String isPackageSelected ) {
		this.isPackageSelected = isPackageSelected;
	}
}
