package util.memory;

import com.sun.jna.Pointer;
import java.io.IOException;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class NativeBuffer {

    private Pointer handle;
    private int[] values;

    public void setHandle(Pointer handle) {
        this.handle = handle;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public int[] getValues() {
        return values;
    }

    /** Runs the request in the native library; returns its status code. */
    public int execute() throws IOException {
        return IdpShared.call();
    }
}
