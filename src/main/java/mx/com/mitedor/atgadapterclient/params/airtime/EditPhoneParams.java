/*
 * Carries a phone's id together with its number, owner name, carrier, default SKU and plan type,
 * plus the source and device id of the request. It holds the same fields as AddPhoneParams plus
 * phoneId. getParams clears the inherited paramsMap and appends all eight values, with source and
 * device id last, where AddPhoneParams appends them first.
 */
package mx.com.mitedor.atgadapterclient.params.airtime;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EditPhoneParams extends BaseParams {
    private String phoneId;
    private String phoneNumber;
    private String ownerName;
    private String phoneCarrier;
    private String defaultSku;
    private String planType;
    private String source;
    private String deviceId;

    /**
     * Leaves every field null, for filling through setters.
     */
    public EditPhoneParams(){}

    /**
     * Sets the six phone fields; source and deviceId stay null until their setters run.
     */
    public EditPhoneParams(String phoneId, String phoneNumber, String ownerName, String phoneCarrier, String defaultSku, String planType) {
        this.phoneId = phoneId;
        this.phoneNumber = phoneNumber;
        this.ownerName = ownerName;
        this.phoneCarrier = phoneCarrier;
        this.defaultSku = defaultSku;
        this.planType = planType;
    }

    public String getDefaultSku() {
        return defaultSku;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first drops entries from an earlier call. The map returned is the inherited
        // field itself, so each call overwrites the map that earlier callers hold.
        paramsMap.clear();
        appendParameter("phoneId", phoneId);
        appendParameter("phoneNumber", phoneNumber);
        appendParameter("ownerName", ownerName);
        appendParameter("phoneCarrier", phoneCarrier);
        appendParameter("defaultSku", defaultSku);
        appendParameter("planType", planType);
        appendParameter("source", source);
        appendParameter("deviceId", deviceId);
        return paramsMap;
    }

    public String getPhoneCarrier() {
        return phoneCarrier;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPlanType() {
        return planType;
    }

    public String getSource() {
        return source;
    }

    public void setDefaultSku(String defaultSku) {
        this.defaultSku = defaultSku;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPhoneCarrier(String phoneCarrier) {
        this.phoneCarrier = phoneCarrier;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Omits source and deviceId, showing only the six phone fields.
     */
    @Override
    public String toString() {
        return "AddPhoneParams{" +
                "phoneId='" + phoneId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", phoneCarrier='" + phoneCarrier + '\'' +
                ", defaultSku='" + defaultSku + '\'' +
                ", planType='" + planType + '\'' +
                '}';
    }
}
