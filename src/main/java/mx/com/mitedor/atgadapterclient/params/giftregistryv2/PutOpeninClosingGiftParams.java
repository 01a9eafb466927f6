/*
 * Builds a request map of eventId, type, storeSelected and addressId: getParams clears the
 * inherited paramsMap, appends all four without null checks, with storeSelected going through the
 * boolean overload, and returns the base class's getParams result.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class PutOpeninClosingGiftParams extends BaseParams{

	private String eventId;	
	private String addressId;
	/**
	 * Unlike OpeninClosingGiftParams, type is a plain String here, so nothing limits it to
	 * "opening" or "closing".
	 */
	private String type;
	private boolean storeSelected;
	
	public String getAddressId() {
		return addressId;
	}

	public String getEventId() {
		return eventId;
	}
	
	@Override
	public Map<String, String> getParams() {
		paramsMap.clear();
		appendParameter("eventId", eventId);	
		appendParameter("type", type);
		appendParameter("storeSelected", storeSelected);
		appendParameter("addressId", addressId);
		return super.getParams();
	}	

	public String getType() {
		return type;
	}

	public boolean isStoreSelected(){
		return storeSelected;
	}
	
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setStoreSelected(boolean isStoreSelected) {
		storeSelected = isStoreSelected;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
}
