/*
 * Loads the native library idp-shared through JNA and binds one three-argument function returning
 * int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeS extends Library {
    IdpNativeS library = Native.loadLibrary("idp-shared", IdpNativeS.class);
    int _24ksh12t63KSkoYpzB5cnh(Object data, Object aesNlen, Object aesNlen3);
}
