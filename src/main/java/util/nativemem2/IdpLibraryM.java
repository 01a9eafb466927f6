/*
 * JNA binding to one two-argument int function of the idp-shared library.
 */
package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryM extends Library {

    IdpLibraryM INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryM.class);

    int _7n9w1VQQ9t1sFpBUPoUvQ9(Object first, Object second);
}
