/*
 * Callback that receives a clicked service card with its section title.
 */
package util.services;

import mx.com.mitedor.atgadapterclient.dto.services.Card;

public interface ServiceActionListener {

    void onServiceClick(Card card, String titleService);
}
