/*
 * Declares one four-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeD0 extends Library {
    int _9ad9xav2vFU3QguDpyu1Q6FLtz6bhgQqDK92AQXMbaer(Object data, Object address, Object i, Object len);
}
