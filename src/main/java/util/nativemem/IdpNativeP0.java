/*
 * Declares one two-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeP0 extends Library {
    int _Cd3cjfaT4UqZtuEeLHJcZs39smg936bGA(Object aesNonce, Object length);
}
