/*
 * JNA binding to one single-argument int function of the idp-shared library.
 */
package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryK extends Library {

    IdpLibraryK INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryK.class);

    int _LxszSeRZ2Ex3wW4X3CcYHiaQTbjcb3QK4(Object argument);
}
