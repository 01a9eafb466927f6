package com.melvalor.android.internal.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafetyUtilFindsTest {

    private static final class CountingRunnable extends SafetyUtil.SafeRunnable {
        int runs;

        @Override
        public void runImpl() {
            runs++;
        }
    }

    @Test
    public void timerGivenAWeakSafeRunnableStillRunsAfterRestartAndCancel() {
        CountingRunnable work = new CountingRunnable();
        SafetyUtil.Timer timer = new SafetyUtil.Timer(SafetyUtil.sMainHandler, new SafetyUtil.WeakSafeRunnable(work));

        timer.restartWithDelay(10);
        timer.restartWithDelay(10);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertEquals(1, work.runs);

        timer.cancel();
        timer.restartWithDelay(10);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertEquals(2, work.runs);
    }
}
