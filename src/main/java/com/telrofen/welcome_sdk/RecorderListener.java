package com.telrofen.welcome_sdk;

import com.hbisoft.hbrecorder.e;

/*
 * Recorder callbacks that do nothing but step the static counters; some calls end in a
 * deliberate NullPointerException.
 */
final class RecorderListener implements e {
    /**
     * guardCounter starts at 0 and c() only sets it to odd guardState + 3, so it stays even; a()
     * and b() therefore always return.
     */
    private static int guardState = 1;
    private static int guardCounter = 0;

    RecorderListener() {
    }

    @Override
    public final void c() {
        int counter = guardState + 3;
        guardCounter = counter % 128;
    }

    @Override
    public final void a() {
        int counter = guardCounter + 31;
        guardState = counter % 128;
        if (counter % 2 != 0) {
            return;
        }
        throw null;
    }

    @Override
    public final void b(int errorCode, String reason) {
        int counter = guardCounter + 121;
        guardState = counter % 128;
        if (counter % 2 != 0) {
            return;
        }
        throw null;
    }
}
