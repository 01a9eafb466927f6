package util.registry;

import java.util.Set;

import com.welrotec.idp.mobile.core.IdpStorageException;

/**
 * The registry of the native library idp-shared.
 */
public final class Registries {

    private static final Registry DEFAULT = new Registry() {
        @Override
        public Set<String> getNames() throws IdpStorageException {
            return names();
        }

        @Override
        public boolean remove(String name) throws IdpStorageException {
            return delete(name);
        }
    };

    private Registries() {
    }

    public static Registry getDefault() {
        return DEFAULT;
    }

    private static native Set<String> names() throws IdpStorageException;

    private static native boolean delete(String name) throws IdpStorageException;
}
