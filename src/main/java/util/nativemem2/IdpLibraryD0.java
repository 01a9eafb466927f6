/*
 * JNA mapping of one single-argument native int function; no library is loaded here.
 */
package util.nativemem2;

import com.sun.jna.Library;

interface IdpLibraryD0 extends Library {

    int _DkBTj4BRKbbyREyEHwpkfuh7KGuMUikYw(Object argument);
}
