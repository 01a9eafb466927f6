/*
 * Collects five string fields (channel, email, sms, functionality, cardId) and turns them into
 * named request parameters through getParams. That method rebuilds the inherited paramsMap with
 * the inherited appendParameter helper, so setters must be called before it.
 */
package mx.com.mitedor.atgadapterclient.params.credit.otp;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CodeOTPParams extends BaseParams {

    private String channel;
    private String email;
    private String sms;
    private String functionality;
    private String cardId;

    public String getCardId() {
        return cardId;
    }

    public String getChannel() {
        return channel;
    }

    public String getEmail() {
        return email;
    }

    public String getFunctionality() {
        return functionality;
    }

    @Override
    public Map<String, String> getParams() {
        // The map belongs to the instance and is reused, so it is cleared before appending. The
        // five keys go in a fixed order, and what happens to null values is left to
        // appendParameter.
        paramsMap.clear();

        appendParameter("email", email);
        appendParameter("sms", sms);
        appendParameter("channel", channel);
        appendParameter("functionality", functionality);
        appendParameter("cardId", cardId);

        // Returns the inherited field itself rather than a copy, so a later getParams call on the
        // same object clears and refills the map a caller already holds.
        return paramsMap;
    }

    public String getSms() {
        return sms;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFunctionality(String functionality) {
        this.functionality = functionality;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }
}
