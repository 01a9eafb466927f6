/*
 * Describes a credit payment: an amount with a destination and a source account object. It is a
 * plain holder that does not extend BaseParams, so it builds no query parameters itself.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import mx.com.mitedor.atgadapterclient.dto.credit.DestinationPayment;
import mx.com.mitedor.atgadapterclient.dto.credit.SourcePayment;

public class CreditPaymentParams {

    /**
     * The amount is held as text, so the format (for example "150.00") is passed through exactly
     * as given and is never parsed here.
     */
    private String amount;

    private DestinationPayment destination;

    private SourcePayment source;

    public String getAmount() {
        return amount;
    }

    public DestinationPayment getDestination() {
        return destination;
    }

    public SourcePayment getSource() {
        return source;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDestination(DestinationPayment destination) {
        this.destination = destination;
    }

    public void setSource(SourcePayment source) {
        this.source = source;
    }
}
