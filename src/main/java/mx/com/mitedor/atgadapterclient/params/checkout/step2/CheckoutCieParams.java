/*
 * Sends the chosen payment method as the single selectedPaymentMethod parameter.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.step2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CheckoutCieParams extends BaseParams {

    private String selectedPaymentMethod;

    @Override
    public Map<String, String> getParams() {
        // Drops keys from earlier calls, then leaves the returned map to the parent's getParams.
        paramsMap.clear();

        appendParameter("selectedPaymentMethod", selectedPaymentMethod);

        return super.getParams();
    }

    public String getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public void setSelectedPaymentMethod(String selectedPaymentMethod) {
        this.selectedPaymentMethod = selectedPaymentMethod;
    }
}
