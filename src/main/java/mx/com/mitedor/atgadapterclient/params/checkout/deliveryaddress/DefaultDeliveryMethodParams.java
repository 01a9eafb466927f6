/*
 * Builds the request entries for choosing a default delivery method. It always sends locationType
 * and adds locationId and nickname only when they are set.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress;

import android.text.TextUtils;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DefaultDeliveryMethodParams extends BaseParams {

	private String locationId;
	private String locationType;
	private String nickname;

	@Override
	public Map<String, String> getParams() {
		paramsMap.clear();

		appendParameter("locationType", locationType);

		// TextUtils.isEmpty is true for null or zero-length text, so an unset or blank value
		// leaves its key out of the map.
		if (!TextUtils.isEmpty(locationId)) {
			appendParameter("locationId", locationId);
		}

		if (!TextUtils.isEmpty(nickname)) {
			appendParameter("nickname", nickname);
		}

		return super.getParams();
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
