/*
 * Type whose subscribe method registers a subscriber to receive items of type T.
 */
package util.reactive;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
