/*
 * Carries order id, email, CIE reference number and payment method for a PDF download request and
 * exposes them as a parameter map built from the current fields.
 */
package mx.com.mitedor.atgadapterclient.params.shipments;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DownloadPdfTloParams extends BaseParams {

    private String cieReferenceNum;
    private String email;
    private String orderId;
    private String paymentMethod;


    public String getCieReferenceNum() {
        return cieReferenceNum;
    }

    public String getEmail() {
        return email;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing the inherited map first keeps entries from a previous call out of this one.
        paramsMap.clear();

        appendParameter("orderId", orderId);
        appendParameter("email", email);
        appendParameter("cieReferenceNum", cieReferenceNum);
        appendParameter("paymentMethod", paymentMethod);

        // The filled map is passed back through the base class getParams, which decides the final
        // result, unlike the classes here that return paramsMap directly.
        return super.getParams();
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setCieReferenceNum(String cieReferenceNum) {this.cieReferenceNum = cieReferenceNum;}

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
