/*
 * JNA mapping of one two-argument native int function; no library is loaded here.
 */
package util.nativemem2;

import com.sun.jna.Library;

interface IdpLibraryH extends Library {

    int _DkBTj4BRKbc2ovQAvW9CfrGyk2AyFenzh(Object first, Object second);
}
