/*
 * JNA binding to one two-argument int function of the native idp-shared library.
 */
package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryB extends Library {

    IdpLibraryB INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryB.class);

    int _D77kJfwkbn5UJDdtnZxnBCnmPSud6pvzkiw8p5Y8Hv6E(Object first, Object second);
}
