package util.storage;

import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.Set;

/**
 * The names kept in secure storage.
 */
public interface NameStore {

    Set<String> loadNames() throws IdpStorageException;

    boolean isEmptyName(String name) throws IdpStorageException;
}
