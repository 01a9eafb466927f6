/*
 * Holds a nickname and a locationId and turns them into request parameters in getParams. That
 * method clears the inherited paramsMap and appends only the fields that are non-null.
 */
package mx.com.mitedor.atgadapterclient.params.deliveryaddress;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DeleteDeliveryAddressParams extends BaseParams {

    private String locationId;
    private String nickname;

    public String getLocationId() {
        return locationId;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();

        // Null fields are skipped here rather than handed to appendParameter. With only locationId
        // "L1" set, only the locationId entry is appended; with neither set, the returned map
        // stays empty after the clear.
        if (nickname != null) {
            appendParameter("nickname", nickname);
        }
        if (locationId != null) {
            appendParameter("locationId", locationId);
        }

        return paramsMap;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
