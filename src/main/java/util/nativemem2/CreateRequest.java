package util.nativemem2;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;

import util.memory.IdpShared;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class CreateRequest {

    private final PointerByReference result = new PointerByReference();

    /** Clears the result slot before the call. */
    public void init() {
        result.setValue(null);
    }

    public int getStatus() throws IOException {
        return IdpShared.call();
    }

    public Pointer getResult() {
        return result.getValue();
    }
}
