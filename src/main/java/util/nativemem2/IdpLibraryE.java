/*
 * JNA binding to a two-argument int function, loaded from idp-shared into INSTANCE.
 */
package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryE extends Library {

    IdpLibraryE INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryE.class);

    int _CiqoUC3HNRmuwpHcRE2NsvXU6u5rjy8yaVnG6DsF7et8(Object first, Object second);
}
