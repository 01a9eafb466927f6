/*
 * Collects device id, nickname, one-time password, source and ecyncno for an OTP validation and
 * serializes them as a JSON object string through org.json, instead of building a parameter map.
 */
package mx.com.mitedor.atgadapterclient.params.ruc.otp;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters for validate one time password service - Shapp+
 *
 */
public class ValidateOTPShappParams extends BaseParams {

    private String deviceId;
    private String ecyncno;
    private String nickName;
    private String otp;
    private String source;

    public String getDeviceId() {
        return deviceId;
    }

    public String getEcyncno() {
        return ecyncno;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOtp() {
        return otp;
    }

    public String getSource() {
        return source;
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

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Builds a fresh JSONObject on each call, so the output always reflects the current field
     * values.
     */
    public String toJsonString() {
        JSONObject object = new JSONObject();

        // A JSONException from any put is swallowed and the object is still returned with the
        // entries added before the failure; if the third put threw, only deviceId and OTP would
        // appear.
        try {
            object.put("deviceId", deviceId);
            // The password goes under the upper-case key OTP, while every other key matches its
            // field name.
            object.put("OTP", otp);
            object.put("nickName", nickName);
            object.put("ecyncno", ecyncno);
            object.put("source", source);

        } catch (JSONException ignore) {}

        return object.toString();
    }
}
