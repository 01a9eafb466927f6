/*
 * Loads the native library idp-shared through JNA and binds one four-argument function returning
 * int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeG extends Library {
    IdpNativeG library = Native.loadLibrary("idp-shared", IdpNativeG.class);
    int _PEdRoFk3HUP4D8rZTuNkCC(Object data, Object dpcLen, Object extraData, Object extraLen);
}
