package util.memory;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;
import java.io.IOException;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class NativeBuffer3 {

    private Pointer handle;
    private int[] values;
    private final PointerByReference result = new PointerByReference();

    public void setHandle(Pointer handle) {
        this.handle = handle;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public Pointer getResult() {
        return result.getValue();
    }

    /** Clears the result slot before the call. */
    public void init() {
        result.setValue(null);
    }

    public int getValue(int i) {
        return values[i];
    }

    /** Runs the request in the native library; returns its status code. */
    public int execute() throws IOException {
        return IdpShared.call();
    }
}
