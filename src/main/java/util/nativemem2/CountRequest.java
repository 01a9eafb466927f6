package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.memory.IdpShared;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class CountRequest {

    private Pointer pointer;

    public void setPointer(Pointer pointer) {
        this.pointer = pointer;
    }

    public int countValue() throws IOException {
        return IdpShared.call();
    }
}
