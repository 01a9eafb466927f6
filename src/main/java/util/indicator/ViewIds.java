/*
 * Returns unique view ids: the platform generator on API 17 and later, otherwise a process-wide
 * counter.
 */
package util.indicator;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIds {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static int generateId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return ViewIds.generateIdCompat();
        }
        return View.generateViewId();
    }

    /**
     * Compare-and-set loop: retries whenever another thread changed the counter between get and
     * set, and returns the value before the increment, so ids stay in 1..16777215.
     */
    private static int generateIdCompat() {
        AtomicInteger atomicInteger;
        int current;
        int next;
        do {
            atomicInteger = nextId;
            current = atomicInteger.get();
            next = current + 1;
            // wrap around after 16777215
            if (next > 16777215) {
                next = 1;
            }
        } while (!atomicInteger.compareAndSet(current, next));
        return current;
    }
}
