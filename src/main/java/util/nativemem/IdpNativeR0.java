/*
 * Loads the native library idp-shared through JNA and binds one three-argument function returning
 * int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeR0 extends Library {
    IdpNativeR0 library = Native.loadLibrary("idp-shared", IdpNativeR0.class);
    int _9XBTrgUgELHKkK4vZEdjVXA8vNMh8GCmH(Object data, Object dpDec, Object dpDecLen);
}
