/*
 * Declares one three-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeT0 extends Library {
    int _9ad9xav2vFU3QguDpyu1Q6MWFjfNaQiYSv7E5jdjdpd7(Object million, Object informationLen, Object decoded);
}
