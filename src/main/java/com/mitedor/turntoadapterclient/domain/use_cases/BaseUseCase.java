/*
 * Checks a request and then runs the subclass's repository call on the background and main
 * schedulers from the scheduler provider. execute checks, in order, that the request is non-null,
 * that its credentials object exists and reports valid credentials, and that the subclass's
 * validateRequestParams accepts it. The first failure comes back as an error Observable carrying a
 * TurnToException type, so createObservable is not called. Only when all checks pass is
 * createObservable called, subscribed on the background scheduler with results delivered on the
 * main scheduler.
 */
package com.mitedor.turntoadapterclient.domain.use_cases;

import com.mitedor.turntoadapterclient.domain.entities.TurnToException;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.TurnToOAuthRequest;
import com.mitedor.turntoadapterclient.domain.services.ErrorResponseHandler;
import com.mitedor.turntoadapterclient.domain.services.SchedulerProvider;

import io.reactivex.Observable;

/**
 * An abstract class implementing interactor. Providing simple data and method access.
 *
 * @see SchedulerProvider for the background thread and main thread validator.
 * @see ErrorResponseHandler for extracting error code from TurnToErrorResponse exception.
 */
public abstract class BaseUseCase<Request extends TurnToOAuthRequest, Response> implements Interactor<Request, Response> {
    private final SchedulerProvider schedulerProvider;
    private final ErrorResponseHandler errorResponseHandler;

    public BaseUseCase(SchedulerProvider schedulerProvider, ErrorResponseHandler errorResponseHandler){
        this.schedulerProvider = schedulerProvider;
        this.errorResponseHandler = errorResponseHandler;
    }

    /**
     * The null checks come first so that validateCredentials is only called on a credentials
     * object that exists.
     */
    private boolean validateAuthRequest(Request request){
        return  request != null &&
                request.getTurnToAccessTokenRequest() != null &&
                request.getTurnToAccessTokenRequest().validateCredentials();
    }

    public ErrorResponseHandler getErrorResponseHandler() {
        return errorResponseHandler;
    }

    @Override
    public Observable<Response> execute(Request request) {
        // A null request is tested before the auth check, so it is reported as
        // InvalidRequestParams rather than InvalidAuthRequest.
        if(request == null){
            return Observable.error(new TurnToException(TurnToException.Type.InvalidRequestParams));
        }else if(!validateAuthRequest(request)){
            return Observable.error(new TurnToException(TurnToException.Type.InvalidAuthRequest));
        } else if(!validateRequestParams(request)){
            return Observable.error(new TurnToException(TurnToException.Type.InvalidRequestParams));
        }else{
            return createObservable(request).subscribeOn(schedulerProvider.backgroundThread()).observeOn(schedulerProvider.mainThread());
        }
    }
    abstract Observable<Response> createObservable(Request request);
    abstract boolean validateRequestParams(Request request);
}
