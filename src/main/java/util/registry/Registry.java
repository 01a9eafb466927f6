package util.registry;

import java.util.Set;

import com.welrotec.idp.mobile.core.IdpStorageException;

/**
 * The names of the stored tokens.
 */
public interface Registry {

    Set<String> getNames() throws IdpStorageException;

    boolean remove(String name) throws IdpStorageException;
}
