/*
 * Builds the request entries for setting a delivery address. getParams clears the inherited map,
 * always appends addressNickname, and then adds each of the seven other fields only when it is
 * neither null nor empty. The map is returned directly, so it is the same instance that later
 * calls clear and refill.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress;

import android.text.TextUtils;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DeliveryAddressParams extends BaseParams {

	private String addressId;
	private String addressNickname;
	private String eventId;
	private String eventRecipientIndex;
	private String locationId;
	private String profileAddress;
	private String selectedStateId;
	private String shipToStore;

	@Override
	public Map<String, String> getParams() {
		paramsMap.clear();

		// Sent without any check, unlike the fields below, so it reaches appendParameter even when
		// it is null or empty.
		appendParameter("addressNickname", addressNickname);

		if (!TextUtils.isEmpty(eventId)) {
			appendParameter("eventId", eventId);
		}

		if (!TextUtils.isEmpty(eventRecipientIndex)) {
			appendParameter("eventRecipientIndex", eventRecipientIndex);
		}

		if (!TextUtils.isEmpty(addressId)) {
			appendParameter("addressId", addressId);
		}

		if (!TextUtils.isEmpty(profileAddress)) {
			appendParameter("profileAddress", profileAddress);
		}

		if (!TextUtils.isEmpty(locationId)) {
			appendParameter("locationId", locationId);
		}

		if (!TextUtils.isEmpty(selectedStateId)) {
			appendParameter("selectedStateId", selectedStateId);
		}

		// shipToStore is text here, so it is filtered by emptiness like the others; for example,
		// setting it to an empty string drops the key entirely.
		if (!TextUtils.isEmpty(shipToStore)) {
			appendParameter("shipToStore", shipToStore);
		}

		return paramsMap;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public void setAddressNickname(String addressNickname) {
		this.addressNickname = addressNickname;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setEventRecipientIndex(String eventRecipientIndex) {
		this.eventRecipientIndex = eventRecipientIndex;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setProfileAddress(String profileAddress) {
		this.profileAddress = profileAddress;
	}

	public void setSelectedStateId(String selectedStateId) {
		this.selectedStateId = selectedStateId;
	}

	public void setShipToStore(String shipToStore) {
		this.shipToStore = shipToStore;
	}


}
