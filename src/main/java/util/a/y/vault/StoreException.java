/*
 * Runtime exception type for this package, adding nothing to its parent.
 */
package util.a.y.vault;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

public class StoreException extends IdpRuntimeException {
}
