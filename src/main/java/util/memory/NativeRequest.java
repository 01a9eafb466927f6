package util.memory;

import java.io.IOException;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class NativeRequest {

    private byte[] data;
    private byte[] extraData;
    private int length;
    private String name;

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Runs the request in the native library; returns its status code. */
    public int execute() throws IOException {
        return IdpShared.call();
    }
}
