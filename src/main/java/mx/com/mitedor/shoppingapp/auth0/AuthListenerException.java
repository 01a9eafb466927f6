package mx.com.mitedor.shoppingapp.auth0;

/**
 * Thrown by {@link Auth0Manager} when a login or logout is started with no {@link AuthListener} set,
 * so nobody would hear the outcome.
 */
public class AuthListenerException extends Exception {
    public AuthListenerException(String message) {
        super(message);
    }
}
