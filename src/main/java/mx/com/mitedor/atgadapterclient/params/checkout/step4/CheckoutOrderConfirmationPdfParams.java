/*
 * Holds only the payment method and emits it as the single paymentMethod entry of the inherited
 * map; getParams clears and refills that shared map each time, so a map kept from an earlier call
 * changes with later calls.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.step4;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CheckoutOrderConfirmationPdfParams extends BaseParams {

    private String paymentMethod;

    @Override
    public Map<String, String> getParams() {

        paramsMap.clear();

        appendParameter("paymentMethod",paymentMethod);

        return paramsMap;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
