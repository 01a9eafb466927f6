package util.memory;

import com.sun.jna.Pointer;
import java.io.IOException;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class NativeBlock {

    private byte[] data;
    private int dataLength;
    private byte[] extraData;
    private int extraLength;
    private Pointer handle;
    private Pointer secondHandle;

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public void setExtraLength(int extraLength) {
        this.extraLength = extraLength;
    }

    public void setHandle(Pointer handle) {
        this.handle = handle;
    }

    public void setSecondHandle(Pointer secondHandle) {
        this.secondHandle = secondHandle;
    }

    /** Runs the request in the native library; returns its status code. */
    public int execute() throws IOException {
        return IdpShared.call();
    }
}
