package util.auth;

/**
 * An authenticator that hands out its session.
 */
public interface Resettable {

    SessionHandle session();
}
