package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Params class to escalate the ATG services
 */
public class ValidationWalletParams extends BaseParams {

    private String deviceId;

    /**
     * The only constructor takes the device identifier, so there is no no-arg form as in the
     * sibling classes.
     */
    public ValidationWalletParams(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Gets device identifier
     *
     * @return
     */
    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * Get the parameters to invoke webservice
     *
     * @return
     */
    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("deviceId", deviceId);
        // The same deviceId goes both to the query map here and to the dynamic URL map below.
        return super.getParams();
    }

    /**
     * Sets the device identifier
     *
     * @param deviceId Device ID
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        this.dynamicUrlParams.clear();
        // Unlike the sibling classes, this key has no braces and a null deviceId is put as null
        // rather than replaced with "".
        this.dynamicUrlParams.put("deviceId", this.getDeviceId());
        return super.getDynamicUrlParams();
    }
}
