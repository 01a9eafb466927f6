package util.token;

import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.Set;

import util.config.FingerprintConfig;

/**
 * The token manager: creates tokens through a provisioning, loads them and lists their names.
 */
public interface CredentialHandler {

    /** Loads the named token; the bytes are the custom data of its device fingerprint. */
    <T extends Credential> T loadCredentialWithKey(String name, byte[] keyBytes) throws IdpException;

    /** Creates the named token through the given provisioning. */
    <T extends Credential> T provisionCredential(String name,
            com.welrotec.idp.mobile.otp.provisioning.c provisioner, FingerprintConfig params) throws IdpException;

    /** The names of the stored tokens. */
    Set<String> getKeys() throws IdpStorageException;
}
