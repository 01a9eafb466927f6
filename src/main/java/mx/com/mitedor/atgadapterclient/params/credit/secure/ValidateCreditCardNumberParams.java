/*
 * Publishes the single creditCardNumberB64 value under the {creditCardNumberB64} token:
 * getDynamicUrlParams clears the inherited dynamicUrlParams map, puts the value (or "" when null)
 * and returns the base method's result, so the field must be set before that call.
 */
package mx.com.mitedor.atgadapterclient.params.credit.secure;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ValidateCreditCardNumberParams extends BaseParams {

    private static final String DYNAMIC_CREDIT_CARD_NUMBER = "{creditCardNumberB64}";

    private String creditCardNumberB64;

    public String getCreditCardNumberB64() {
        return creditCardNumberB64;
    }

    public void setCreditCardNumberB64(String creditCardNumberB64) {
        this.creditCardNumberB64 = creditCardNumberB64;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        dynamicUrlParams.clear();

        dynamicUrlParams.put(DYNAMIC_CREDIT_CARD_NUMBER, creditCardNumberB64 != null ? creditCardNumberB64 : "");

        return super.getDynamicUrlParams();
    }
}
