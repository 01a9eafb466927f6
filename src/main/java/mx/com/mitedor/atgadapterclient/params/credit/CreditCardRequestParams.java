/*
 * Wraps a CreditCardRequestData so it can travel as request parameters. It extends BaseParams but
 * overrides neither getParams nor getDynamicUrlParams, so whatever those return comes from the
 * base class alone.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CreditCardRequestParams extends BaseParams {

    private CreditCardRequestData creditCardRequestData;

    public CreditCardRequestParams(CreditCardRequestData creditCardRequestData) {
        this.creditCardRequestData = creditCardRequestData;
    }

    /**
     * Without the data object, getCreditCardRequestData returns null until the setter is called.
     */
    public CreditCardRequestParams() {
        creditCardRequestData=null;
    }

    public CreditCardRequestData getCreditCardRequestData() {
        return creditCardRequestData;
    }

    public void setCreditCardRequestData(CreditCardRequestData creditCardRequestData) {
        this.creditCardRequestData = creditCardRequestData;
    }

    @Override
    public String toString() {
        // Prints the nested request through CreditCardRequestData.toString, so the whole
        // application tree appears in one string.
        return "CreditCardRequestParams{" +
                "creditCardRequestData=" + creditCardRequestData +
                '}';
    }
}
