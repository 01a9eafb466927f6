/*
 * Declares one two-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeQ0 extends Library {
    int _Cd3cjfaT4UqfGMFvsHVFx3p87PonJjQVL(Object encoded, Object length);
}
