package util.token;

/**
 * A token stored by the module (for example a one-time-password token).
 */
public interface Credential {

    /** Kinds of token a provisioning creates. */
    enum Kind { DEFAULT }
}
