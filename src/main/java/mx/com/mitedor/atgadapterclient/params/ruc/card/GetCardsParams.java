/*
 * Carries source and deviceId for a card listing request; the constructor sets both, and getParams
 * writes them into the inherited map.
 */
package mx.com.mitedor.atgadapterclient.params.ruc.card;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetCardsParams extends BaseParams {

    public String source;
    public String deviceId;

    public GetCardsParams(String source, String deviceId) {
        super();
        this.source = source;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public Map<String, String> getParams() {

        paramsMap.clear();
        // Puts straight into paramsMap instead of going through appendParameter, so each key is
        // stored with the field value exactly as it stands.
        paramsMap.put("source", source);
        paramsMap.put("deviceId", deviceId);

        // The result comes from the base class getParams after this map is filled, so the base
        // class decides which map is finally returned.
        return super.getParams();
    }

    public String getSource() {
        return source;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
