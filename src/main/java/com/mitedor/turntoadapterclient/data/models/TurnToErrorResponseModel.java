package com.mitedor.turntoadapterclient.data.models;

import com.google.gson.annotations.SerializedName;
import com.mitedor.turntoadapterclient.domain.entities.TurnToErrorResponse;

import java.util.List;

/**
 * Cuerpo de error de TurnTo: {"errors":[{"code":..,"message":".."}]}.
 */
public class TurnToErrorResponseModel implements TurnToErrorResponse {

    @SerializedName("errors")
    private List<ErrorItemModel> errors;

    @Override
    public List<ErrorItemModel> getErrors() {
        return errors;
    }

    /**
     * Los mensajes de todos los errores, uno por línea.
     */
    @Override
    public String getFullMessage() {
        StringBuilder builder = new StringBuilder();
        if (errors != null) {
            for (ErrorItemModel item : errors) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(item.getMessage());
            }
        }
        return builder.toString();
    }

    public static class ErrorItemModel implements ErrorItem {
        @SerializedName("code")
        private int code;
        @SerializedName("message")
        private String message;

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
