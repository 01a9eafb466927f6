/*
 * Holds a card number for a wallet card check and exposes it as a single request parameter named
 * cardNumber.
 */
package mx.com.mitedor.atgadapterclient.params.wallet;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ValidateCardWalletParams extends BaseParams {

    private String cardNumber;

    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public Map<String, String> getParams() {
        // Cleared so the result reflects only the current cardNumber and nothing from an earlier
        // call.
        paramsMap.clear();
        appendParameter("cardNumber", cardNumber);
        return paramsMap;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
