package util.lifecycle;

/**
 * Listener to notify start and stop lifecycle events
 */
public interface LifecycleListener {

    /**
     * Called on start
     */
    void onStart();

    /**
     * Called on stop
     */
    void onStop();
}
