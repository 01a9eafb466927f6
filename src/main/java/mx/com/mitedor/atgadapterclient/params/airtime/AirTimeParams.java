/*
 * Sends the device id, source and payment-selection flag for an airtime request. All three start
 * null and are set by setters. getParams clears the inherited paramsMap and appends each one,
 * passing paymentSelection as a Boolean that may be null.
 */
package mx.com.mitedor.atgadapterclient.params.airtime;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AirTimeParams extends BaseParams {
    private String source;
    private String deviceId;
    private Boolean paymentSelection;

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public Map<String, String> getParams() {
        // The returned map is the shared inherited field, rebuilt from scratch on every call.
        paramsMap.clear();
        appendParameter("deviceId", deviceId);
        appendParameter("source", source);
        appendParameter("paymentSelection", paymentSelection);
        return paramsMap;
    }

    public Boolean getPaymentSelection() {
        return paymentSelection;
    }

    public String getSource() {
        return source;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPaymentSelection(Boolean paymentSelection) {
        this.paymentSelection = paymentSelection;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
