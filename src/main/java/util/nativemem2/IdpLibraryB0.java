/*
 * JNA mapping of one two-argument native int function; it declares no loaded instance.
 */
package util.nativemem2;

import com.sun.jna.Library;

interface IdpLibraryB0 extends Library {

    int _EzJNCd7C4ztiu1uqd7G9zYv4TtwUtWFo4(Object first, Object second);
}
