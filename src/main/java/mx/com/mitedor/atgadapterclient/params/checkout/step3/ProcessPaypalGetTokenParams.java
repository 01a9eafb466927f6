/*
 * Builds the parameters for a PayPal token request: the package flag, fixed by the constructor
 * with no setter, plus a constant orderChannel of ANDROID, rebuilt into the shared map on each
 * call.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.step3;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ProcessPaypalGetTokenParams extends BaseParams{
	
	private String isPackageApplied;
	
	public ProcessPaypalGetTokenParams( String isPackageApplied ) {
		this.isPackageApplied = isPackageApplied;
	}
	
	@Override
	public Map<String, String> getParams() {
		
		paramsMap.clear();
		
		appendParameter( "isPackageApplied", isPackageApplied );
		appendParameter( "orderChannel", "ANDROID" );
		return paramsMap;
	}
	
}
