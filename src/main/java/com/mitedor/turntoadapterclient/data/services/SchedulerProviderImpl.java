/*
 * Supplies RxJava schedulers: the shared I/O pool for background work and the Android main-thread
 * scheduler for delivering results.
 */
package com.mitedor.turntoadapterclient.data.services;

import com.mitedor.turntoadapterclient.domain.services.SchedulerProvider;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;

public class SchedulerProviderImpl implements SchedulerProvider {

    @Override
    public Scheduler backgroundThread() {
        return Schedulers.io();
    }

    @Override
    public Scheduler mainThread() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
