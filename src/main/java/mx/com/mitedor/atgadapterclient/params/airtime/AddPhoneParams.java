/*
 * Collects the details of a phone to add: number, owner name, carrier, default SKU and plan type,
 * plus the source and device id of the request. The five-argument constructor sets the phone
 * details, while source and deviceId come only from their setters. getParams clears the inherited
 * paramsMap and appends all seven values, with device id and source first.
 */
package mx.com.mitedor.atgadapterclient.params.airtime;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AddPhoneParams extends BaseParams {
    private String phoneNumber;
    private String ownerName;
    private String phoneCarrier;
    private String defaultSku;
    private String planType;
    private String source;
    private String deviceId;

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public AddPhoneParams(){}

    /**
     * source and deviceId stay null here until their setters run.
     */
    public AddPhoneParams(String phoneNumber, String ownerName, String phoneCarrier, String defaultSku, String planType) {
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
        // field itself, so every call on this object shares it.
        paramsMap.clear();
        appendParameter("deviceId", deviceId);
        appendParameter("source", source);
        appendParameter("phoneNumber", phoneNumber);
        appendParameter("ownerName", ownerName);
        appendParameter("phoneCarrier", phoneCarrier);
        appendParameter("defaultSku", defaultSku);
        appendParameter("planType", planType);
        return paramsMap;
    }

    public String getPhoneCarrier() {
        return phoneCarrier;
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
     * Omits source and deviceId, so the string shows only the five phone details.
     */
    @Override
    public String toString() {
        return "AddPhoneParams{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", phoneCarrier='" + phoneCarrier + '\'' +
                ", defaultSku='" + defaultSku + '\'' +
                ", planType='" + planType + '\'' +
                '}';
    }
}
