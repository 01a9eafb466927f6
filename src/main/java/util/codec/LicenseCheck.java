/*
 * Reports licensed only when Verifier.verify, given the native context and a count from
 * SecureRandomHelper, returns that same count.
 */
package util.codec;

import util.crypto8.SecureRandomHelper;
import util.verify.Verifier;

public class LicenseCheck
{

    public boolean isLicensed()
    {
        final int p = new SecureRandomHelper().getCount();

        if (Verifier.verify(com.welrotec.idp.mobile.core.NativeLoader.getContext(), p) != p) {
            return false;
        }
        return true;
    }

}
