/*
 * Declares one two-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeJ0 extends Library {
    int _Cd3cjfaT4UqbEGcwwCWZBDkdbpP3xGYT8(Object state, Object handle);
}
