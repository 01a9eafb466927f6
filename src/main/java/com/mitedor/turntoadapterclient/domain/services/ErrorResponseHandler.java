package com.mitedor.turntoadapterclient.domain.services;

import com.mitedor.turntoadapterclient.domain.entities.TurnToErrorResponse;
import com.mitedor.turntoadapterclient.domain.entities.TurnToException;

import java.util.List;

/**
 * Interface containing function that can retrieve error code from a TurnToErrorResponse exception.
 *
 */
public interface ErrorResponseHandler {
    /**
     * Function to retrieve the error codes from a TurnToErrorResponse exception.
     * @param throwable The throwable to be converted.
     * @param otherException If the server responded with a different error.
     * @param errorCode The code of the TurnToErrorResponse.
     */
    Throwable checkForErrorResponseType(Throwable throwable, TurnToException.Type otherException, int... errorCode);

    /**
     * Checks if a TurnToErrorResponse has the error code given.
     * @param errorItems The ErrorItems.
     * @param errorCode The Error Code to be checked.
     * @return {@code true} if the error item has the error code, {@code false} otherwise.
     */
    boolean checkIfResponseCodeExist(List<? extends TurnToErrorResponse.ErrorItem> errorItems, int... errorCode);
}
