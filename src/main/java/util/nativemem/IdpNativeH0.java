/*
 * Loads idp-shared through JNA and binds one single-argument native function returning int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeH0 extends Library {
    IdpNativeH0 library = Native.loadLibrary("idp-shared", IdpNativeH0.class);
    int _CQNSdKsFgiQ(Object data);
}
