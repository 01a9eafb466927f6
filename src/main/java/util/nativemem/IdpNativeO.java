/*
 * Declares one four-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeO extends Library {
    int _Cd3cjfaT4UqPRM3v7fwEEW6r7vu79tgda(Object data, Object keyVal, Object keyLen, Object valVal);
}
