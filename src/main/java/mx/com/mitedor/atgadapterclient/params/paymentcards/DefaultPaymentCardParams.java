/*
 * Holds the nickname of a payment card and exposes it through getParams as an entry keyed
 * nickname, clearing the inherited map on every call.
 */
package mx.com.mitedor.atgadapterclient.params.paymentcards;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DefaultPaymentCardParams extends BaseParams {

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("nickname", this.nickname);
        return paramsMap;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
