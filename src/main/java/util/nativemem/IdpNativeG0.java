/*
 * Loads the native library idp-shared through JNA and binds one two-argument function returning
 * int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeG0 extends Library {
    IdpNativeG0 library = Native.loadLibrary("idp-shared", IdpNativeG0.class);
    int _HF1HwTJrrzYFhe5wvwES9egR2CeSoPfjt(Object data, Object base16Enc);
}
