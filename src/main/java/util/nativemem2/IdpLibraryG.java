/*
 * JNA binding to a six-argument native int function; INSTANCE loads idp-shared when the interface
 * initialises.
 */
package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryG extends Library {

    IdpLibraryG INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryG.class);

    int _HQ38T9VjVMign41bXsnpZnWVU9L2mB7T1(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth);
}
