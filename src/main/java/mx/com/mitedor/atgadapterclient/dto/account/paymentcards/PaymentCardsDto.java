package mx.com.mitedor.atgadapterclient.dto.account.paymentcards;

import java.io.Serializable;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * This class contains the Dto of th egets of Payments Cards
 */
public class PaymentCardsDto extends AtgAdapterDto implements Serializable {

    /**
     * Object List of credit cards
     */
    private List<CreditCard> cardsList;

    /**
     * Default cards id
     */
    private String defaultCardId;

    /**
     * Contructor
     */
    public PaymentCardsDto() {
    }

    /**
     * This method retrieves the full serie of cards
     *
     * @return a list of the credit cards
     */
    public List<CreditCard> getCardsList() {
        // Null until setCardsList is called, so check before iterating.
        return cardsList;
    }

    /**
     * This method retrieves the DefaultCardId
     *
     * @return retirves the value od teh default card
     */
    public String getDefaultCardId() {
        // Not checked against cardsList, so it may name a card that is not in the list.
        return defaultCardId;
    }

    /**
     * This method set the value of the Full Credit Cards
     *
     * @param cardsList list of the credit cards
     */
    public void setCardsList(List<CreditCard> cardsList) {
        // Keeps the caller's list rather than a copy, so later edits to it show here.
        this.cardsList = cardsList;
    }

    /**
     * This method sets the default Card Id
     *
     * @param defaultCardId String value of the default card id
     */
    public void setDefaultCardId(String defaultCardId) {
        this.defaultCardId = defaultCardId;
    }
}
