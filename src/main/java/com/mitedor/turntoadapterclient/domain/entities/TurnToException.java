/*
 * Checked exception whose Type enum names the failure. The enum's text becomes the message, unless
 * an error response model is given. In that case the model's full message is used and the model is
 * kept for later code matching.
 */
package com.mitedor.turntoadapterclient.domain.entities;

import com.mitedor.turntoadapterclient.data.models.TurnToErrorResponseModel;

public class TurnToException extends Exception {

    private final Type type;
    private final TurnToErrorResponseModel errorResponseModel;

    public TurnToException(Type type) {
        super(type.getMessage());
        this.type = type;
        // Left null for plain types, which is why ErrorResponseHandlerImpl checks for null before
        // reading the model.
        errorResponseModel = null;
    }

    public TurnToErrorResponseModel getErrorResponseModel() {
        return errorResponseModel;
    }

    public Type getType() {
        return type;
    }

    public TurnToException(Type type, TurnToErrorResponseModel errorResponseModel) {
        // errorResponseModel must not be null, since it is dereferenced for the message before any
        // field is set.
        super(errorResponseModel.getFullMessage());
        this.type = type;
        this.errorResponseModel = errorResponseModel;
    }

    /**
     * TurnToApiResponseHandler raises the first five values, and ErrorResponseHandlerImpl can turn
     * RequestFail into any other value.
     */
    public enum Type {
        RequestFail("Request fail"),
        ResponseBodyIsNull("Response body is null"),
        ErrorResponseBodyIsNull("Error response body is null"),
        UnableToParseErrorBody("Unable to parse error body"),
        OAuthException("The provided access token is not valid"),
        InvalidAuthRequest("All requests need to have a valid client_id and client_secret."),
        InvalidRequestParams("The request params of this use case don't have a valid format, please check the isRequestValid method."),
        //Products
        SkuNotFound("The SKU was not found in the catalog"),
        EmptyProductReviews("This product has 0 reviews"),
        //Reviews
        UserAlreadyReviewedThisCatalogItem("User already reviewed this catalog item");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
