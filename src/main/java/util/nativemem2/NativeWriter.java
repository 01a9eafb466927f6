package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.memory.IdpShared;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class NativeWriter {

    private Pointer pointer;

    public void storePointer(Pointer pointer) {
        this.pointer = pointer;
    }

    public int readIntValue() throws IOException {
        return IdpShared.call();
    }
}
