/*
 * Handle a subscriber uses to request more items or to cancel.
 */
package util.reactive;

public interface Subscription {
    void request(long n);

    void cancel();
}
