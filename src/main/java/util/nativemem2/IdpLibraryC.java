/*
 * JNA binding to a two-argument int function, loaded from idp-shared into INSTANCE.
 */
package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryC extends Library {

    IdpLibraryC INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryC.class);

    int _61Fb47uRs8GoF8Gi6yrbsXpBFodFaMW9o(Object first, Object second);
}
