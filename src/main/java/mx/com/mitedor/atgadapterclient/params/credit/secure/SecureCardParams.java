/*
 * Carries a card number and device id as the {cardNumber} and {deviceId} tokens of the inherited
 * dynamicUrlParams map. getDynamicUrlParams clears that map, refills it from the current fields
 * with null turned into an empty string, and returns the base method's result.
 */
package mx.com.mitedor.atgadapterclient.params.credit.secure;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class SecureCardParams extends BaseParams {

    private static final String DYNAMIC_CARD_NUMBER = "{cardNumber}";
    private static final String DYNAMIC_DEVICE_ID = "{deviceId}";

    private String cardNumber;
    private String deviceId;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        dynamicUrlParams.clear();

        dynamicUrlParams.put(DYNAMIC_CARD_NUMBER, cardNumber != null ? cardNumber : "");
        dynamicUrlParams.put(DYNAMIC_DEVICE_ID, deviceId != null ? deviceId : "");

        return super.getDynamicUrlParams();
    }
}
