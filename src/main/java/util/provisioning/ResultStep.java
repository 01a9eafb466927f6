/*
 * Contract for a provisioning step whose result is fetched on demand and can fail with network,
 * storage, password, fingerprint, provisioning or key errors.
 */
package util.provisioning;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.otp.provisioning.IdpProvisioningException;
import util.a.y.session.KeyException;

public interface ResultStep {
	/**
	 * Callers must handle every listed checked exception.
	 */
	public ProvisionResult getResult() throws IdpNetworkException, IdpStorageException, PasswordManagerException, 
    		DeviceFingerprintException, IdpProvisioningException, KeyException;
}
