package com.mitedor.turntoadapterclient.domain.services;

import util.reactive.Validator;

/**
 * Interface containing functions that can give different generic Validator.
 *
 */
public interface SchedulerProvider {
    /**
     * A generic validator for background tasks like API requests.
     * @return A validator object.
     *
     * @see Validator
     */
    Validator backgroundThread();

    /**
     * A generic validator for User interface tasks.
     * @return A validator object.
     *
     * @see Validator
     */
    Validator mainThread();
}
