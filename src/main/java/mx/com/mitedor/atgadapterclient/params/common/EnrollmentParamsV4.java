/*
 * Collects device, profile, card and source values and emits them as query parameters. getParams
 * clears the inherited map, appends the four values under keys equal to their field names, and
 * returns that map directly.
 */
package mx.com.mitedor.atgadapterclient.params.common;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EnrollmentParamsV4 extends BaseParams {

    private String deviceId;

    /**
     * Only an already-encrypted card number is held and forwarded. This class does no encryption
     * or decryption.
     */
    private String encryptedCardNumber;

    private String profileAtg;

    private String source;

    public String getDeviceId() {
        return deviceId;
    }

    public String getEncryptedCardNumber() {
        return encryptedCardNumber;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first stops values from an earlier call leaking into this one when the same
        // instance is reused.
        paramsMap.clear();
        appendParameter("deviceId", deviceId);
        appendParameter("profileAtg", profileAtg);
        appendParameter("encryptedCardNumber", encryptedCardNumber);
        appendParameter("source", source);
        // The base getParams is skipped here, so only the four entries appended above make up the
        // result.
        return paramsMap;
    }

    public String getProfileAtg() {
        return profileAtg;
    }

    public String getSource() {
        return source;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEncryptedCardNumber(String encryptedCardNumber) {
        this.encryptedCardNumber = encryptedCardNumber;
    }

    public void setProfileAtg(String profileAtg) {
        this.profileAtg = profileAtg;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
