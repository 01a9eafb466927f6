/*
 * Deletes a named key from the crypto manager's PIN authenticator. Before that, it calls b() on
 * the IdpProvider password manager whenever that manager's c() returns false.
 */
package util.enrollment;

import com.welrotec.idp.mobile.core.IdpProvider;
import com.welrotec.idp.mobile.core.passwordmanager.a;

import util.crypto.CryptoManager;
import util.logging.Logger2;

public class TokenDeleter {

	private final CryptoManager tokenStore;

	public TokenDeleter(CryptoManager tokenStore) {
		this.tokenStore = tokenStore;
	}

	public boolean deleteToken(String tokenId) {
		boolean success = false;
		try {
			a pm = IdpProvider.getInstance().getPasswordManager();
			if (!pm.c()) {
				pm.b();
			}
			Logger2.log("Deleting Token: %s", tokenId);

			// Returns true only when removeKey returns without throwing. An exception from any
			// step is logged and leaves the result false.
			tokenStore.getPinAuthenticator().removeKey(tokenId); success = true;
		} catch (Exception e) {
			String errorMsg =
					"Exception: " + e.getMessage() + "---" +
					"* Verify the URL is correct" +
					"* Try generating a new PIN and registration code in the EPS" +
					"* Is the URL insecure?  Then configure the TlsConfiguration to permit insecure connections";
			Logger2.log(errorMsg);
		}
		return success;
	}
}
