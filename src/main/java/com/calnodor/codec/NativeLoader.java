/*
 * Loads a native library through System.loadLibrary once, when this class first initializes.
 */
package com.calnodor.codec;

class NativeLoader {
    static {
        System.loadLibrary("");
    }
}
