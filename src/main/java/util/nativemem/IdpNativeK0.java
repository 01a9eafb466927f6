/*
 * Declares one two-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeK0 extends Library {
    int _9ad9xav2vFTzHbUgguBsqH2e7sBxT7U2Ko5Y57x4awfR(Object nat, Object length);
}
