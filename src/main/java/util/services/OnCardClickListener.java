/*
 * Receives a tapped service card plus a label for its source.
 */
package util.services;

import mx.com.mitedor.atgadapterclient.dto.services.Card;

public interface OnCardClickListener {
    void onCardSelected(Card card, String label);
}
