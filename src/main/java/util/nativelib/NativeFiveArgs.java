/*
 * JNA mapping of one native entry point taking five objects, returning an int.
 */
package util.nativelib;

import com.sun.jna.Library;

interface NativeFiveArgs extends Library {

    int _6vBQUzXsPWMeGTVgzcahuH(Object str1, Object str2, Object str3, Object str4, Object str5);
}
