/*
 * JNA binding to one three-argument int function of the native idp-shared library.
 */
package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryE0 extends Library {

    IdpLibraryE0 INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryE0.class);

    int _HQ38T9VjVMign41bXsnpZntNzmPfLPnde(Object first, Object second, Object third);
}
