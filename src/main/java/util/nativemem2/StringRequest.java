package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.memory.IdpShared;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class StringRequest {

    private Pointer pointer;
    private String key;
    private int value;

    public void setPointer(Pointer pointer) {
        this.pointer = pointer;
    }

    public void writeString(String key) {
        this.key = key;
    }

    public void writeInt(int value) {
        this.value = value;
    }

    public int readInt() throws IOException {
        return IdpShared.call();
    }
}
