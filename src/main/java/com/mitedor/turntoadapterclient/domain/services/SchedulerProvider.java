package com.mitedor.turntoadapterclient.domain.services;

import io.reactivex.Scheduler;

/**
 * Interface containing functions that can give different generic Scheduler.
 *
 */
public interface SchedulerProvider {
    /**
     * A generic validator for background tasks like API requests.
     * @return A validator object.
     *
     * @see Scheduler
     */
    Scheduler backgroundThread();

    /**
     * A generic validator for User interface tasks.
     * @return A validator object.
     *
     * @see Scheduler
     */
    Scheduler mainThread();
}
