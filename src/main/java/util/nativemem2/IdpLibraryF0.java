/*
 * JNA mapping of one two-argument native int function; no library is loaded here.
 */
package util.nativemem2;

import com.sun.jna.Library;

interface IdpLibraryF0 extends Library {

    int _EzJNCd7C4zte2tJhkNV1iUotaPmyebF7b(Object first, Object second);
}
