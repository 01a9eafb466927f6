package com.mitedor.turntoadapterclient.domain.use_cases;

import util.reactive.Observable2;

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
    Observable2<Response> execute(Request request);
}
