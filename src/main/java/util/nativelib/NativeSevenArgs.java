/*
 * JNA mapping of one native entry point taking seven objects, returning an int.
 */
package util.nativelib;

import com.sun.jna.Library;

interface NativeSevenArgs extends Library {

    int _Smm1KwaVWWLSo81Qs6rKSN(Object str1, Object str2, Object str3, Object str4, Object str5, Object str6, Object str7);
}
