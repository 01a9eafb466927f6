/*
 * Declares one four-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeQ extends Library {
    int _PWBWScc7zRWrBEGd9AYqjADnqvjsXdkPubYeYnBgRdF(Object data, Object input, Object iterations, Object output);
}
