/*
 * Receives a subscription first, then items, then either completion or an error.
 */
package util.reactive;

public interface Subscriber<T> {
    void onSubscribe(Subscription subscription);

    void onNext(T item);

    void onComplete();

    void onError(Throwable throwable);
}
