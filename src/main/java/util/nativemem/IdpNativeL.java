/*
 * Declares one three-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeL extends Library {
    int _7LNttRD6eBzMV8nDcs2QyoRkz1JGQKyYQYdRLwN6cydwWMnN4UHyXhJ(Object signature, Object data, Object signLen);
}
