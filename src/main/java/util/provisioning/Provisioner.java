/*
 * Declares a two-step contract: createCredential builds a Credential from a secret, alias, key id,
 * custom key data and random source, then provision turns that Credential plus a Token into a
 * ProvisionResult.
 */
package util.provisioning;

import com.welrotec.idp.mobile.otp.provisioning.IdpProvisioningException;
import util.a.y.error.VaultException;
import util.a.y.session.KeyException;
import util.crypto8.SecureRandomHelper;
import util.secure.Buffer2;

public abstract class Provisioner {

  public abstract Credential createCredential(Buffer2 secret, String alias, byte[] keyId, byte[] customKeyData, SecureRandomHelper random) throws VaultException, IdpProvisioningException, KeyException;

  public abstract ProvisionResult provision(Credential cred, Token token) throws VaultException, IdpProvisioningException, KeyException;
}
