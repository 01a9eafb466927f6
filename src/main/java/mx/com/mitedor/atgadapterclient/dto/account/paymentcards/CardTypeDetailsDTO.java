package mx.com.mitedor.atgadapterclient.dto.account.paymentcards;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * CardTypeDEtailDto
 * This class contains the Card Types and its value.
 */
public class CardTypeDetailsDTO extends AtgAdapterDto implements Serializable {

    /**
     * Contains the card type
     */
    String cardType;

    /**
     * Constructor
     */
    public CardTypeDetailsDTO() { }

    /**
     * This method retrieves the value of the CardType
     *
     * @return String with the value type
     */
    public String getCardType() {
        // The field has package access, so classes in this package can change it without calling
        // setCardType.
        return this.cardType;
    }

    /**
     * This method sets the VAlue of the CardType
     *
     * @param cardType String value to modify the CardType
     */
    public void setCardType(String cardType) {
        // Stored as given, with no check against known card types.
        this.cardType = cardType;
    }
}
