/*
 * JNA mapping of one native entry point taking three objects, returning an int.
 */
package util.nativelib;

import com.sun.jna.Library;

interface NativeThreeArgsB extends Library {

    int _YA1dvfMkQoLmBdcnFnVCj1uqgFcW6nVW(Object str1, Object str2, Object str3);
}
