/*
 * Declares one two-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeM0 extends Library {
    int _Cd3cjfaT4UqeoYquCDrdWeqXQE7LSasUk(Object data, Object decData);
}
