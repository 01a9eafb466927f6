package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.memory.IdpShared;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class NativeStream {

    private byte[] data;
    private Pointer target;

    public void writeBytes(byte[] data) {
        this.data = data == null ? null : data.clone();
    }

    public void writePointer(Pointer target) {
        this.target = target;
    }

    /** The bytes after the call. */
    public byte[] readBytes() {
        return data == null ? new byte[0] : data.clone();
    }

    public int readCounter() throws IOException {
        return IdpShared.call();
    }
}
