/*
 * Loads idp-shared through JNA and binds one two-argument native function returning int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeE extends Library {
    IdpNativeE library = Native.loadLibrary("idp-shared", IdpNativeE.class);
    int _C5FdwPQRMrtKfKFPjrXqVB(Object dstSize, Object agspSessionId);
}
