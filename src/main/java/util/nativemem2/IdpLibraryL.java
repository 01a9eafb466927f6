/*
 * JNA mapping of one three-argument native int function; no library is loaded here.
 */
package util.nativemem2;

import com.sun.jna.Library;

interface IdpLibraryL extends Library {

    int _6nU55nc8ytFfLCcUTmig159MEsVK1ApL9(Object first, Object second, Object third);
}
