/*
 * Mutable holder for a row's card list and width ratio; ServiceGridAdapter reads the list for item
 * count and binding, and divides the usable width by the ratio.
 */
package util.services;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.services.Card;

public class ServiceGridState {
    private List<Card> cards;
    private double ratio;

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }


}
