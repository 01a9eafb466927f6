package util.token;

/**
 * A token stored by the module (for example a one-time-password token).
 */
public interface Credential {
}
