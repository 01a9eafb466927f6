/*
 * JNA mapping of one native entry point taking three objects, returning an int.
 */
package util.nativelib;

import com.sun.jna.Library;

interface NativeThreeArgs extends Library {

    int _5NMi86eGma22SN9xJ3fWk872u8xLktjhN(Object str1, Object str2, Object str3);
}
