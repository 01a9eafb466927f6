/*
 * Builds the request entries for saving a store as a pickup location. isDefault is a primitive, so
 * it is false unless setDefault is called, and it is always sent.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class SaveStoreParams extends BaseParams {

	private String locationId;
	private String moduleCnC;
	private boolean isDefault;

	@Override
	public Map<String, String> getParams() {
		paramsMap.clear();

		// The key is moduloDeCnC rather than the field name, so renaming the field must keep this
		// string.
		appendParameter("moduloDeCnC", moduleCnC);
		appendParameter("locationId", locationId);
		appendParameter("isDefault", Boolean.valueOf(isDefault));

		return super.getParams();
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setModuleCnC(String moduleCnC) {
		this.moduleCnC = moduleCnC;
	}

}
