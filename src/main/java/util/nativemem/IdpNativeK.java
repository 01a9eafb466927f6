/*
 * Declares one four-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeK extends Library {
    int _15G9x6qdYhsc4BVdtwAjshiuqFWiNX1ca(Object data, Object password, Object iterations, Object output);
}
