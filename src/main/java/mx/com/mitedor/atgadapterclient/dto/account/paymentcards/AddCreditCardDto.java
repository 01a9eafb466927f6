package mx.com.mitedor.atgadapterclient.dto.account.paymentcards;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * This class contains the properties of the new Credit card to add
 */

public class AddCreditCardDto extends AtgAdapterDto implements Serializable {

    /**
     * Boolean eligiblestatus
     */
    private Boolean eligibletoLink;

    /**
     *Constructor of the Credit Card object Default
     */
    public AddCreditCardDto() {
    }

    /**
     * This method retrieves the value of the Validation of the eligible card
     *
     * @return retrieves the valud of the object Eligible Link
     */
    public Boolean getEligibletoLink() {
        // Boxed Boolean that is null until set; unboxing it to boolean then throws
        // NullPointerException.
        return this.eligibletoLink;
    }

    /**
     * This method defines the value of the Validation of the eligible card
     *
     * @param eligible value of the object Eligible Link
     */
    public void setEligibletoLink(Boolean eligible) {
        // Null is accepted, so callers must treat null as a third state besides true and false.
        this.eligibletoLink = eligible;
    }
}
