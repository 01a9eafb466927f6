/*
 * Holds a transfer option's expiry message and payment method name; OpenPayInfo carries one
 * instance.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class Transferencia extends AtgAdapterDto
{
    /**
     * Null until setExpirtyMessage or deserialization assigns it. The accessors use the same
     * expirtyMessage spelling as the field.
     */
    private String expirtyMessage;
    private String paymentMethod;

    public String getExpirtyMessage() {
        return expirtyMessage;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setExpirtyMessage(String expirtyMessage) {
        this.expirtyMessage = expirtyMessage;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
