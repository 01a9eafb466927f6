/*
 * Maps a payment type and a card nickname to the paymentType and nickname request parameters.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.step2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DefaultPaymentParams extends BaseParams {

    private String nicknameCard;
    private String paymentType;

    public String getNicknameCard() {
        return nicknameCard;
    }

    @Override
    public Map<String, String> getParams() {
        // Cleared first so that each call carries only these two keys.
        paramsMap.clear();

        appendParameter("paymentType", paymentType);
        // The field is nicknameCard but the key sent is nickname.
        appendParameter("nickname", nicknameCard);

        return super.getParams();
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setNicknameCard(String nicknameCard) {
        this.nicknameCard = nicknameCard;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
