package util.callback3;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;

/**
 * Receives the shopper's gift-registry events the product detail asked for (big-ticket products).
 */
public interface WishlistDetailsListener {
    void onUserEventsLoaded(GetUserEventsDto events);
}
