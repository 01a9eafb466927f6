/*
 * JNA mapping of one four-argument native int function; no library is loaded here.
 */
package util.nativemem2;

import com.sun.jna.Library;

interface IdpLibraryJ extends Library {

    int _BKxHrKWf2jSM2CHRHL3HSTib6JURRygUsroPQVFuXvwL(Object first, Object second, Object third, Object fourth);
}
