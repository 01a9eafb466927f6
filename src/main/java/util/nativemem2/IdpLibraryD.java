/*
 * JNA binding to one two-argument int function of the native idp-shared library.
 */
package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryD extends Library {

    IdpLibraryD INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryD.class);

    int _CiqoUC3HNRmuwpHcRE2NsvgmjEMaozB5Guzbt8K8F94C(Object first, Object second);
}
