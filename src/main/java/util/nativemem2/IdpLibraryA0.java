/*
 * JNA binding to one three-argument int function of the native idp-shared library.
 */
package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryA0 extends Library {

    IdpLibraryA0 INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryA0.class);

    int _En6k5KydLHFyJbVN7safAw1wpppcVUa8Q(Object first, Object second, Object third);
}
