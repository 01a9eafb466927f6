package util.nativeio;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding of the native library idp-shared used by {@link NativeStream}.
 */
interface NativeBindings extends Library {

    NativeBindings INSTANCE = Native.loadLibrary("idp-shared", NativeBindings.class);

    int _3HGi4QCmHN7wVs67ccSHbb(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
            Object a7, Object a8, Object a9);
}
