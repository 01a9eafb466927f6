/*
 * Declares one five-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeL0 extends Library {
    int _Cd3cjfaT4UqPRM3v7fwEEVwXZAe7s8LdY(Object data, Object output, Object aesPass, Object extra, Object encrytLen);
}
