package util.memory;

import com.sun.jna.Pointer;
import java.io.IOException;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class FlagsQuery {

    private Pointer handle;

    public void setHandle(Pointer handle) {
        this.handle = handle;
    }

    /** Runs the request in the native library; returns its status code. */
    public int execute() throws IOException {
        return IdpShared.call();
    }
}
