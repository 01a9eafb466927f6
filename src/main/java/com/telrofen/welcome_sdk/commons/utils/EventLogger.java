package com.telrofen.welcome_sdk.commons.utils;

import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.Event;

import java.util.Map;

import util.logging.Logger2;

/** Reports flow events: to the server through the module's repository when one is given, else to the log. */
public final class EventLogger {
    private EventLogger() {}

    public static void logEvent(Object source, Object event) {
        log(source, event);
    }

    public static void log(Object source, Object event) {
        if (source instanceof CurpRepository && event instanceof Event) {
            ((CurpRepository) source).sendEvent((Event) event, null);
        } else {
            Logger2.debug("event %s (%s)", event, source);
        }
    }

    public static void logEventWithExtras(CurpRepository repository, Event event, Map<String, ?> extras) {
        repository.sendEvent(event, extras);
    }

    public static void logScreen(String screen, Object host) {
        Logger2.debug("screen %s", screen);
    }

    public static void logScreenOpened(String sessionId, Object host) {
        Logger2.debug("screen %s opened in session %s", host.getClass().getSimpleName(), sessionId);
    }

    public static void logContinueClicked(String sessionId, Object host) {
        Logger2.debug("continue on %s in session %s", host.getClass().getSimpleName(), sessionId);
    }

    public static void logSlide(CurpRepository repository, int slide) {
        Logger2.debug("video selfie slide %d", slide);
    }
}
