/*
 * A ResultStep that never yields a result: getResult always throws. It throws NullPointerException
 * when no debugger is attached and FormattedException, with text rebuilt by decodeString, when one
 * is. decodeString reverses CharCipher over the four static char keys.
 */
package util.provisioning;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import util.CipherState.CharCipher;
import util.sdk.core.errors.FormattedException;
import util.a.y.session.KeyException;
import util.a.y.session.PasswordVault;

public class ProvisioningStub implements ResultStep {

    private static byte[] keyBytes = null;
    private static int seed;
    private static char xorKeyA = '\u49ea', xorKeyB = '\u5d14', xorKeyC = '\u7a8d', xorKeyD = '\ud30b';

    static {
        initKeys();
    }

    // Decodes char pairs; the first decoded char holds the length of the result
    private static String decodeString(String h) {
        char[] input = (h != null) ? h.toCharArray() : null;
        // The input is deciphered two chars at a time, with the keys in the order B, D, C, A.
        char res[] = new char[input.length];
        char[] key = new char[2];
        for (int i = 0; i < input.length; i += 2) {
            key[0] = input[i];
            key[1] = input[i + 1];
            CharCipher.decipher(key, xorKeyB, xorKeyD, xorKeyC, xorKeyA);
            res[i] = key[0];
            res[i + 1] = key[1];
        }

        // The first decoded char is the length: six decoded chars with res[0] equal to 4 give
        // res[1] through res[4].
        return new String(res, 1, res[0]);
    }

    private static void initKeys() {
        keyBytes = new byte[]{};
        seed = 198;
    }

    private ProvisionResult throwUnsupported() throws IdpNetworkException, KeyException {
        // The check runs inverted against the client: no debugger gives NullPointerException, a
        // debugger gives FormattedException.
        if (!PasswordVault.getDataHolder().isDebuggerAttached()) {
            throw new NullPointerException();
        }
        throw new FormattedException(decodeString("").intern());
    }

    @Override
    public ProvisionResult getResult() throws IdpNetworkException, KeyException {
        return throwUnsupported();
    }
}
