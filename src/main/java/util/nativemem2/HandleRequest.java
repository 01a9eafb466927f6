package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.memory.IdpShared;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class HandleRequest {

    private Pointer handle;

    public void setHandle(Pointer handle) {
        this.handle = handle;
    }

    public int readStatus() throws IOException {
        return IdpShared.call();
    }
}
