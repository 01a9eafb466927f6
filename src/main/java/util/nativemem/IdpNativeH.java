/*
 * Loads idp-shared through JNA and binds one two-argument native function returning int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeH extends Library {
    IdpNativeH library = Native.loadLibrary("idp-shared", IdpNativeH.class);
    int _LMxJwxXzd215Sx4oawjunYxyiQd4NGuZB(Object data, Object secp561k);
}
