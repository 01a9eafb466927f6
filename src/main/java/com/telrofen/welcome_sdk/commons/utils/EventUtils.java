package com.telrofen.welcome_sdk.commons.utils;

import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.Event;

/** Sends a flow event to the server. */
public final class EventUtils {
    private EventUtils() {}

    public static void sendEvent(CurpRepository repository, Event event) {
        repository.sendEvent(event, null);
    }
}
