package util.memory;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;
import java.io.IOException;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class NativeStore2 {

    private byte[] data;
    private Pointer dataPointer;
    private int length;
    private String name;
    private final PointerByReference result = new PointerByReference();

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataPointer(Pointer dataPointer) {
        this.dataPointer = dataPointer;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Pointer getResult() {
        return result.getValue();
    }

    /** Clears the result slot before the call. */
    public void init() {
        result.setValue(null);
    }

    /** Runs the request in the native library; returns its status code. */
    public int execute() throws IOException {
        return IdpShared.call();
    }
}
