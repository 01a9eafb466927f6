/*
 * Fills the "{paymentId}" placeholder in a URL path for fetching a payment ticket. It sends no
 * query parameters of its own, and only getDynamicUrlParams is overridden.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CreditPaymentTicketParams extends BaseParams {

    private String paymentId;

    /**
     * This constant is public, so other code can refer to the exact placeholder token.
     */
    public static final String DYNAMIC_PAYMENT_ID = "{paymentId}";

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        // The inherited map is reused, so it is cleared to drop placeholders left from an earlier
        // call.
        dynamicUrlParams.clear();
        // Null becomes an empty string, so the path segment is emptied rather than filled with
        // "null".
        dynamicUrlParams.put(DYNAMIC_PAYMENT_ID, paymentId==null?"":paymentId);
        return super.getDynamicUrlParams();
    }
}
