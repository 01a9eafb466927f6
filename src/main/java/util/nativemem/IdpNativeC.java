/*
 * Loads the native library idp-shared through JNA and binds one three-argument function returning
 * int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeC extends Library {
    IdpNativeC library = Native.loadLibrary("idp-shared", IdpNativeC.class);
    int _DpyeEcyKbppXmdMXryLK9w(Object dstSize, Object srcSize, Object proxyHandlerId);
}
