/*
 * Loads idp-shared through JNA and binds one two-argument native function returning int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeI0 extends Library {
    IdpNativeI0 library = Native.loadLibrary("idp-shared", IdpNativeI0.class);
    int _U2RvyR59SXwCmibTvkjGGP(Object data, Object dstData);
}
