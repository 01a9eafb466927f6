/*
 * JNA mapping of one native entry point taking five objects, returning an int.
 */
package util.nativelib;

import com.sun.jna.Library;

interface NativeFiveArgsB extends Library {

    int _Smm1KwaVWWL8a8yK54meBx(Object str1, Object str2, Object str3, Object str4, Object str5);
}
