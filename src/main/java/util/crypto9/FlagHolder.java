/*
 * Cipher parameters carrying one boolean, stored in a package-visible field with no accessor.
 */
package util.crypto9;

import org.bouncycastle.crypto.CipherParameters;

public class FlagHolder implements CipherParameters {

	boolean flag;

	public FlagHolder(boolean flag) {
		this.flag = flag;
	}

}
