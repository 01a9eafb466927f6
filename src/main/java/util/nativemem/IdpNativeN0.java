/*
 * Loads the native library idp-shared through JNA into its library field and binds one
 * four-argument function returning int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeN0 extends Library {
    IdpNativeN0 library = Native.loadLibrary("idp-shared", IdpNativeN0.class);
    int _EwD2zn8sX5VRF2qrTPV4srBbAsH7JdCAX7khczMUPXYw(Object data, Object digest, Object digestLen, Object outputLen);
}
