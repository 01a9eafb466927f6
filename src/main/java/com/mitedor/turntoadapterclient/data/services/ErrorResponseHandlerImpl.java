/*
 * Turns general request failures into specific exception types. checkForErrorResponseType takes an
 * error thrown by a call. If that error is a RequestFail TurnToException carrying a parsed error
 * body, it asks checkIfResponseCodeExist whether any of the given codes appears among the body's
 * error items.
 */
package com.mitedor.turntoadapterclient.data.services;

import com.mitedor.turntoadapterclient.data.models.TurnToErrorResponseModel;
import com.mitedor.turntoadapterclient.domain.entities.TurnToErrorResponse;
import com.mitedor.turntoadapterclient.domain.entities.TurnToException;
import com.mitedor.turntoadapterclient.domain.services.ErrorResponseHandler;

import java.util.List;

public class ErrorResponseHandlerImpl implements ErrorResponseHandler {

    @Override
    public Throwable checkForErrorResponseType(Throwable throwable, TurnToException.Type type, int... responseCode) {
        if (throwable instanceof TurnToException) {
            TurnToException turnToException = (TurnToException) throwable;
            if (turnToException.getType() == TurnToException.Type.RequestFail) {
                TurnToErrorResponseModel errorResponse = turnToException.getErrorResponseModel();
                if (errorResponse != null) {
                    List<? extends TurnToErrorResponse.ErrorItem> items = errorResponse.getErrors();
                    // On a match, the exception is replaced by a bare TurnToException of the
                    // requested type, and the error model is dropped. In every other case the
                    // original throwable is returned unchanged.
                    if (checkIfResponseCodeExist(items, responseCode))
                        throwable = new TurnToException(type);
                }
            }
        }
        return throwable;
    }

    @Override
    public boolean checkIfResponseCodeExist(List<? extends TurnToErrorResponse.ErrorItem> items, int... responseCode) {
        boolean exist = false;
        for (TurnToErrorResponse.ErrorItem item : items) {
            int errorCode = item.getCode();
            for (int aResponseCode : responseCode) {
                if (errorCode == aResponseCode) {
                    exist = true;
                    break;
                }
            }
        }
        return exist;
    }
}
