/*
 * JNA mapping of one native entry point taking two objects, returning an int.
 */
package util.nativelib;

import com.sun.jna.Library;

interface NativeTwoArgs extends Library {

    int _KxFg3nbC2dmSsCDYGQHco(Object str1, Object str2);
}
