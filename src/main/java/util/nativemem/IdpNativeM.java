/*
 * Loads idp-shared through JNA and binds one two-argument native function returning int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeM extends Library {
    IdpNativeM library = Native.loadLibrary("idp-shared", IdpNativeM.class);
    int _DfQnnyFarJz3jwtxTC8BNt(Object data, Object param);
}
