/*
 * JNA mapping of one three-argument native int function; no library is loaded here.
 */
package util.nativemem2;

import com.sun.jna.Library;

interface IdpLibraryF extends Library {

    int _EzJNCd7C4ztYR4RE296aM3ZnrocNYzGwa(Object first, Object second, Object third);
}
