/*
 * Holds the inputs of a one-time-code request and turns them into a string map through getParams.
 * Each call to getParams rebuilds the inherited paramsMap from the five fields.
 */
package mx.com.mitedor.atgadapterclient.dto.v5.params;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CodeOTPV5Params extends BaseParams {

    private String deviceId;
    private String ecyncno;
    private boolean isOTPRequestedForEmail;
    private String nickName;
    private String source;

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getEcyncno() {
        return this.ecyncno;
    }

    public String getNickName() {
        return this.nickName;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first makes each call reflect only the current field values. The same map
        // instance returned by an earlier call is overwritten in place.
        paramsMap.clear();
        // String.valueOf turns a null ecyncno into the text "null". By contrast, nickName, source
        // and deviceId are handed to appendParameter unchanged.
        appendParameter("ecyncno", String.valueOf(ecyncno));
        appendParameter("nickName", nickName);
        appendParameter("isOTPRequestedForEmail", String.valueOf(isOTPRequestedForEmail));
        appendParameter("source", source);
        appendParameter("deviceId", deviceId);
        return this.paramsMap;
    }

    public String getSource() {
        return source;
    }

    public boolean isOTPRequestedForEmail() {
        return this.isOTPRequestedForEmail;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEcyncno(String ecyncno) {
        this.ecyncno = ecyncno;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOTPRequestedForEmail(boolean isOTPRequestedForEmail) {
        this.isOTPRequestedForEmail = isOTPRequestedForEmail;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
