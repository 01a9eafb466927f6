package com.mitedor.turntoadapterclient.data.services;

import com.mitedor.turntoadapterclient.domain.services.SchedulerProvider;

import util.ub.a;
import util.za.s;

/**
 * Holds no state; each call delegates again.
 */
public class SchedulerProviderImpl implements SchedulerProvider {

    @Override
    public s backgroundThread() {
        return a.c();
    }

    @Override
    public s mainThread() {
        return util.bb.a.a();
    }
}
