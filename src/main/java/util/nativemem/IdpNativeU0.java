/*
 * Declares one three-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeU0 extends Library {
    int _Cd3cjfaT4UqNuZnG5TtWkaAN9rGRXfSE1(Object aesNonce, Object binaryData, Object length);
}
