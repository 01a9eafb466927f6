/*
 * Declares one five-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeF extends Library {
    int _Cd3cjfaT4UqKpvu6LCf95BoPTaB5fbW8Q(Object data, Object buffer, Object offset, Object length, Object bufferLen);
}
