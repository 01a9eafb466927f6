/*
 * Delivers the gift registry events fetched for a user.
 */
package util.callback3;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;

public interface UserEventsCallback {
    void onUserEvents(GetUserEventsDto userEvents);
}
