package mx.com.mitedor.atgadapterclient.params.credit.hub;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Fills the {deviceId} URL placeholder.
 */
public class DeviceParams extends BaseParams {

    private static final String DYNAMIC_DEVICE_ID = "{deviceId}";

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        dynamicUrlParams.clear();
        dynamicUrlParams.put(DYNAMIC_DEVICE_ID, deviceId != null ? deviceId : "");
        return super.getDynamicUrlParams();
    }
}
