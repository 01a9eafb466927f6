/*
 * Declares one two-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeR extends Library {
    int _Cd3cjfaT4UqHbfQjSPNcEJLyXgCFC5TG7(Object aesNonce, Object length);
}
