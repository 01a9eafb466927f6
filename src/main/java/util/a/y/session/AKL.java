package util.a.y.session;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

/**
 * Application key loader: hands the application key to the native library idp-shared.
 */
final class AKL {

    private AKL() {
    }

    static native byte[] loadKey() throws PasswordManagerException, KeyException;
}
