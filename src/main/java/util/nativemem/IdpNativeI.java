/*
 * Declares one four-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeI extends Library {
    int _9ad9xav2vFU3QguDpyu1Q5pXoBgpA9dyRfPcGzBjGSUv(Object max, Object state, Object inputData, Object inputLen);
}
