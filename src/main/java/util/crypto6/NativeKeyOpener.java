/*
 * Opens native sessions or key handles through DeviceApi.INSTANCE, given an identifier and
 * sometimes a byte buffer. Every method follows one pattern: a PointerByReference receives the
 * native output, StatusErrors.raise checks the returned status, and the filled pointer is wrapped.
 * SecureElementHandle results are returned as SessionState, and NativeHandle results as KeyHandle.
 * The class keeps no state, and each call owns its own out reference.
 */
package util.crypto6;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.sun.jna.ptr.PointerByReference;

import util.codec.StatusErrors;
import util.a.y.session.KeyException;
import util.fingerprint2.SecureElementHandle.NativeHandle;
import util.fingerprint2.SecureElementHandle;

public class NativeKeyOpener {

    /**
     * Passes the buffer and its length to open, and wraps the result as a session. A null buffer
     * is sent with length 0.
     */
    public static SessionState openWithBytes(String identifier, byte[] data) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        PointerByReference outHandle = new PointerByReference();
        int len;
        if (data == null) {
            len = 0;
        } else {
            len = data.length;
        }
        // If raise throws, the wrapper below is never built, so no handle is made from an unfilled
        // pointer.
        StatusErrors.raise(DeviceApi.INSTANCE.open(outHandle, identifier, data, len));
        // The pointer wrapped here is the value the native call wrote into outHandle.
        SecureElementHandle context = new SecureElementHandle(outHandle.getValue());
        return context;
    }

    /**
     * Only IdpStorageException is declared. Other status errors are rethrown unchecked, as
     * IllegalStateException, so no wrapper is built after a failure.
     */
    public static KeyHandle openByKey(String identifier) throws IdpStorageException {
        PointerByReference outHandle = new PointerByReference();
        try {
            StatusErrors.raise(DeviceApi.INSTANCE.openWithCallback(outHandle, identifier));
        } catch (PasswordManagerException | DeviceFingerprintException e) {
            // other status errors are rethrown unchecked
            throw new IllegalStateException(e);
        } catch (KeyException e) {
            // other status errors are rethrown unchecked
            throw new IllegalStateException(e);
        }

        NativeHandle context = new NativeHandle(outHandle.getValue());
        return context;
    }

    /**
     * Same pattern as openWithBytes, but calls openKernel with only the identifier and lets every
     * checked status error propagate.
     */
    public static SessionState openNamed(String identifier) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        PointerByReference outHandle = new PointerByReference();
        StatusErrors.raise(DeviceApi.INSTANCE.openKernel(outHandle, identifier));
        SecureElementHandle context = new SecureElementHandle(outHandle.getValue());
        return context;
    }

    /**
     * Calls openSecured and wraps the result as a NativeHandle. Unlike openByKey, all status
     * errors propagate as checked exceptions.
     */
    public static KeyHandle openHandle(String identifier) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        PointerByReference outHandle = new PointerByReference();
        StatusErrors.raise(DeviceApi.INSTANCE.openSecured(outHandle, identifier));
        NativeHandle context = new NativeHandle(outHandle.getValue());
        return context;
    }

    /**
     * Key-handle counterpart of openWithBytes. A null buffer reaches openAlloc with length 0;
     * otherwise the full length is sent, so a 16-byte array goes with len 16.
     */
    public static KeyHandle openNamedWithBytes(String identifier, byte[] data) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        PointerByReference outHandle = new PointerByReference();
        int len;
        if (data != null) {
            len = data.length;
        } else {
            len = 0;
        }
        StatusErrors.raise(DeviceApi.INSTANCE.openAlloc(outHandle, identifier, data, len));
        NativeHandle context = new NativeHandle(outHandle.getValue());
        return context;
    }

    /**
     * Like openByKey, only IdpStorageException is declared, and other reported failures are
     * rethrown as IllegalStateException.
     */
    public static SessionState openByName(String identifier) throws IdpStorageException {
        PointerByReference outHandle = new PointerByReference();
        try {
            // Uses connect rather than open, and the result is wrapped as a session, not a key
            // handle.
            StatusErrors.raise(DeviceApi.INSTANCE.connect(outHandle, identifier));
        } catch (PasswordManagerException | DeviceFingerprintException e) {
            // other status errors are rethrown unchecked
            throw new IllegalStateException(e);
        } catch (KeyException e) {
            // other status errors are rethrown unchecked
            throw new IllegalStateException(e);
        }

        SecureElementHandle context = new SecureElementHandle(outHandle.getValue());
        return context;
    }
}
