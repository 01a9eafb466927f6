/*
 * Declares one three-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeD extends Library {
    int _9ad9xav2vFU3QguDpyu1Q6FsAdayPTtvHmA2mCYp3nfA(Object data, Object dpEnv, Object encoded);
}
