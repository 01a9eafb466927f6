package mx.com.mitedor.shoppingapp.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The single background thread the app runs its local database work on. */
public final class BackgroundExecutor {

    private static ExecutorService executor;

    private BackgroundExecutor() {
    }

    public static synchronized ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /** Stops the current thread after its pending work; the next getExecutor starts a new one. */
    public static synchronized void resetExecutor() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
