/*
 * Loads idp-shared through JNA and binds one two-argument native function returning int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeN extends Library {
    IdpNativeN library = Native.loadLibrary("idp-shared", IdpNativeN.class);
    int _6UhLhuzHbxo(Object data, Object output);
}
