/*
 * JNA mapping of one native entry point that takes eight objects and returns an int.
 */
package util.nativelib;

import com.sun.jna.Library;

interface NativeEightArgs extends Library {

    int _L2XZBjoHbnyuzwb5gHSd3PVTjcCFPkRSC(Object str1, Object str2, Object str3, Object str4, Object str5, Object str6, Object str7,
            Object str8);
}
