/*
 * Sends the order total, held as a string and passed on unchanged, as the orderTotal parameter.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.step2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetCheckoutCieParams extends BaseParams {

    private String orderTotal;

    public String getOrderTotal() {
        return orderTotal;
    }

    @Override
    public Map<String, String> getParams() {
        // Emptied first so that only orderTotal is added before the parent's getParams call.
        paramsMap.clear();

        appendParameter("orderTotal", orderTotal);

        return super.getParams();
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }
}
