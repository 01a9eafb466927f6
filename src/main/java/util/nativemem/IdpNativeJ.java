/*
 * Declares one three-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeJ extends Library {
    int _Cd3cjfaT4UqmnKUrnXYVKBtPeTXPczxMB(Object data, Object encoded, Object length);
}
