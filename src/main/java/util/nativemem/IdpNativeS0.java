/*
 * Declares one six-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeS0 extends Library {
    int _7LNttRD6eBzPnq5fxcDLrzJhw7wLtAqt8f3KNdnGX3LeNeRqDrL32B7(Object aesKey, Object sha256, Object ffdh, Object agspSessionId, Object token, Object keyAgreementNonce);
}
