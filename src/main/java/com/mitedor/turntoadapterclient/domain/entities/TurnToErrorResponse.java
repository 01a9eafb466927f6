/*
 * Error payload: coded items that ErrorResponseHandlerImpl matches, plus one combined message.
 */
package com.mitedor.turntoadapterclient.domain.entities;

import java.util.List;

public interface TurnToErrorResponse {

    List<? extends ErrorItem> getErrors();

    String getFullMessage();

    interface ErrorItem {
        int getCode();

        String getMessage();
    }
}
