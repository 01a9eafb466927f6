package util.cache;

/**
 * Cache of the key store entries opened by the native library idp-shared; handed to it at start.
 */
public final class StoreCache {
}
