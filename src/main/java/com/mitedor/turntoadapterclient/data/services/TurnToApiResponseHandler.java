/*
 * Turns a Retrofit Response into either an Observable that emits its body or a thrown
 * TurnToException whose Type says why the call failed. TurnToApiService declares its calls as
 * Observable<Response<T>>, which is the shape handle unwraps. Error bodies are parsed with the
 * converter of the injected Retrofit instance.
 */
package com.mitedor.turntoadapterclient.data.services;

import com.mitedor.turntoadapterclient.data.models.TurnToErrorResponseModel;
import com.mitedor.turntoadapterclient.domain.entities.TurnToException;

import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import io.reactivex.Observable;

public class TurnToApiResponseHandler {
    private final Retrofit retrofit;

    public TurnToApiResponseHandler(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> handle(Response<T> response) throws Exception {
        if (response.isSuccessful()) {
            T body = response.body();
            if (body == null)
                throw new TurnToException(TurnToException.Type.ResponseBodyIsNull);

            return Observable.just(body);
        } else {
            // A 401 or 403 becomes OAuthException before the error body is read, so those bodies
            // are never parsed.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_FORBIDDEN)
                throw new TurnToException(TurnToException.Type.OAuthException);
            ResponseBody errorBody = response.errorBody();
            if (errorBody == null)
                throw new TurnToException(TurnToException.Type.ErrorResponseBodyIsNull);
            // The converter comes from the same Retrofit instance, so error JSON is read with
            // whatever converter factory that instance was built with.
            Converter<ResponseBody, TurnToErrorResponseModel> errorResponseModelConverter =
                    retrofit.responseBodyConverter(TurnToErrorResponseModel.class, new Annotation[0]);
            TurnToErrorResponseModel errorResponseModel = errorResponseModelConverter.convert(errorBody);
            // Only a parsed model yields RequestFail, and the model travels with the exception so
            // that ErrorResponseHandlerImpl can match its error codes later.
            if (errorResponseModel != null)
                throw new TurnToException(TurnToException.Type.RequestFail, errorResponseModel);
            else throw new TurnToException(TurnToException.Type.UnableToParseErrorBody);
        }
    }
}
