/*
 * JNA mapping of one native entry point taking two objects, returning an int.
 */
package util.nativelib;

import com.sun.jna.Library;

interface NativeTwoArgsB extends Library {

    int _QVyRGUzrB1gKaVAVg9pph6(Object str1, Object str2);
}
