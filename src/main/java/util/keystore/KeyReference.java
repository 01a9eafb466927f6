package util.keystore;

/**
 * Reference to the authenticators that guard an entry of the native key store.
 */
public interface KeyReference {
}
