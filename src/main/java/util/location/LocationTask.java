package util.location;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** A value that arrives once (the last known location): listeners added later still get it. */
public final class LocationTask<T> {
    /** Told the value (null when there is none). */
    public interface Listener<T> {
        void onResult(T value);
    }

    private final List<Listener<T>> listeners = new ArrayList<>();
    private boolean done;
    private T value;

    public synchronized void addListener(Listener<T> listener) {
        if (done) {
            deliver(listener, value);
        } else {
            listeners.add(listener);
        }
    }

    public void complete(T result) {
        List<Listener<T>> pending;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            value = result;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener<T> l : pending) {
            deliver(l, result);
        }
    }

    private static <T> void deliver(Listener<T> listener, T value) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(value));
    }
}
