/*
 * Loads idp-shared through JNA and binds one two-argument native function returning int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeO0 extends Library {
    IdpNativeO0 library = Native.loadLibrary("idp-shared", IdpNativeO0.class);
    int _3UUsfCGDQCBiXJ6nDeYJvEB979qbPNSgi(Object data, Object digest);
}
