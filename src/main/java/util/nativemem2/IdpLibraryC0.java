/*
 * JNA mapping of a two-argument native int function, with no INSTANCE field.
 */
package util.nativemem2;

import com.sun.jna.Library;

interface IdpLibraryC0 extends Library {

    int _EzJNCd7C4ztUqSMTaXQfQmBjwBVGQN9SD(Object first, Object second);
}
