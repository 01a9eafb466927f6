package com.telrofen.welcome_sdk.commons.utils;

import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.Event;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationState;

import java.util.Collections;
import java.util.List;

/** The feedback the ID capture gave, kept as a log that goes with the switch-to-manual event. */
public final class ValidationFeedback {
    private ValidationFeedback() {}

    /** The log line of a state the customer was shown; null for states that show nothing. */
    public static String getFeedbackMessage(ValidationState state) {
        if (state == null || state == ValidationState.NOT_READY || state == ValidationState.PREVIOUS) {
            return null;
        }
        return state.name().toLowerCase(java.util.Locale.ROOT);
    }

    public static void sendEvent(CurpRepository repository, Event event, List<String> messages) {
        repository.sendEvent(event, Collections.singletonMap("feedback", messages == null ? Collections.emptyList() : messages));
    }
}
