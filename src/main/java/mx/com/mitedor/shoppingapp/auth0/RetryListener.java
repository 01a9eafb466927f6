/*
 * A single callback for asking that a failed operation be tried again.
 */
package mx.com.mitedor.shoppingapp.auth0;

public interface RetryListener {
    void onRetryRequested();
}
