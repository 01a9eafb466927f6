package com.mitedor.turntoadapterclient.domain.use_cases;

import io.reactivex.Observable;

/**
 * This is the interface for Interactor class.
 * Interactor class is used to make a request to the server.
 * This is the base for the other interactor classes.
 *
 * @see BaseUseCase
 */
public interface Interactor<Request, Response> {
    /**
     * This function is used to execute a request to the server.
     * @param request The Request for the interactor / Api call.
     * @return Response Object by the server.
     */
    Observable<Response> execute(Request request);
}
