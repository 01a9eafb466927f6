package util.exec;

import java.util.concurrent.TimeUnit;

/** HTTP settings handed to the fraud-profiling SDK: request timeout and how often to retry. */
public class Dispatcher {
    private long timeoutMillis;
    private int retries;

    public Dispatcher setTimeout(long timeout, TimeUnit unit) {
        this.timeoutMillis = unit.toMillis(timeout);
        return this;
    }

    public Dispatcher setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getRetries() {
        return retries;
    }
}
