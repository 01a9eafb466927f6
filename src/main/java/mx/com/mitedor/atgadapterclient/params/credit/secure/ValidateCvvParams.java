/*
 * Gathers cvv, expirationDate and functionalityKey and exposes them as the {cvv}, {expirationDate}
 * and {functionalityKey} tokens of the inherited dynamicUrlParams map. Each getDynamicUrlParams
 * call clears the map, rebuilds all three entries from the current fields and then returns the
 * base method's result.
 */
package mx.com.mitedor.atgadapterclient.params.credit.secure;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ValidateCvvParams extends BaseParams {

    private static final String DYNAMIC_CVV = "{cvv}";
    private static final String DYNAMIC_EXPIRATION = "{expirationDate}";
    private static final String DYNAMIC_FUNCTIONALITY_KEY = "{functionalityKey}";

    private ValidateCreditCardNumberParams validateCreditCardNumberParams;
    private String cvv;
    private String expirationDate;
    private String functionalityKey;

    public String getCvv() {
        return cvv;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getFunctionalityKey() {
        return functionalityKey;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setFunctionalityKey(String functionalityKey) {
        this.functionalityKey = functionalityKey;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        // Clearing removes entries from an earlier call. Null fields become "", so with cvv "123"
        // and the others unset the map is {cvv}->"123", {expirationDate}->"",
        // {functionalityKey}->"".
        dynamicUrlParams.clear();

        dynamicUrlParams.put(DYNAMIC_CVV, cvv != null ? cvv : "");
        dynamicUrlParams.put(DYNAMIC_EXPIRATION, expirationDate != null ? expirationDate : "");
        dynamicUrlParams.put(DYNAMIC_FUNCTIONALITY_KEY, functionalityKey != null ? functionalityKey : "");

        return super.getDynamicUrlParams();
    }
}
