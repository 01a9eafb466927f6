package util.keystore;

import util.cache.StoreCache;

/**
 * The key store of the native library idp-shared.
 */
public final class KeyStoreManager {

    public static final KeyStoreManager INSTANCE = new KeyStoreManager();

    private KeyStoreManager() {
    }

    /** Hands the cache of opened entries to the native key store. */
    public native void register(StoreCache cache);

    /** Writes an entry; returns a status code (0 on success). */
    public native int write(String name, byte[] binding, byte[] value, int length);
}
