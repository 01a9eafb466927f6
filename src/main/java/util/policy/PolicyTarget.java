package util.policy;

import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.Set;

/**
 * A store that the storage policies act on.
 */
public interface PolicyTarget {

    /** Saves the named entry; false when it was not there. */
    boolean process(String name) throws IdpException;

    Set<String> listNames() throws IdpStorageException;
}
