package util.provisioning;

import util.a.y.session.KeyException;

/**
 * A provisioning configuration that could not be prepared; it keeps the error.
 */
public interface CheckedProvisioner {

    KeyException getError();
}
